package brameno.library.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Base of the app's notification channel helpers.
 */
public class BaseNotificationChannelHelper {

    /** Registers the channel; registering an existing id only updates its name and description. */
    @RequiresApi(Build.VERSION_CODES.O)
    protected static void createNotificationChannel(Context context, NotificationChannel channel) {
        // Repeat calls with the same id create no second channel, so calling this on every start
        // is fine.
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
