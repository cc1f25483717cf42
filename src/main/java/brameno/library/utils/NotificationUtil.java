package brameno.library.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app's notifications reach the user.
 */
public class NotificationUtil {

    /**
     * False when the app's notifications are off or, from Android 8, when the user set the channel
     * (as it is now registered) to no importance.
     */
    public static boolean isNotificationEnabled(Context context, @Nullable NotificationChannel channel) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false;
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is read again by id, because the passed object does not show changes the
            // user made in settings.
            NotificationChannel current = context.getSystemService(NotificationManager.class).getNotificationChannel(channel.getId());
            // A channel not registered yet counts as enabled.
            return current == null || current.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return true;
    }
}
