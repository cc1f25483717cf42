/*
 * Tells the user that notifications are disabled and routes them to the matching system settings
 * screen. A dialog needs an activity window, so showDialog falls back to a toast for any other
 * context; otherwise its positive button calls openSettings, which builds the intent through
 * settingsIntent and starts it.
 */
package brameno.library.dialog;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.Nullable;

import brameno.library.R;
import brameno.library.base.dialog.BaseMaterialDialogBuilder;
import brameno.library.utils.Log;

/**
 * Tells the user that notifications are off and offers the system screen that turns them on
 * (the channel's screen when a channel is given). Without an activity it only shows a toast.
 */
public class DialogAskPermissionNotificationToEnable {

    public static void showDialog(Context context, @Nullable NotificationChannel channel) {
        // Application or service contexts land here, because the toast needs no activity window.
        if (!(context instanceof Activity)) {
            Toast.makeText(context, R.string.brameno_notification_disabled, Toast.LENGTH_LONG).show();
            return;
        }
        BaseMaterialDialogBuilder.newInstance(context)
                .title(R.string.notification)
                .content(R.string.brameno_notification_disabled)
                .positiveText(R.string.settings)
                .negativeText(R.string.dismiss)
                .onPositive((dialog, which) -> openSettings(context, channel))
                .show();
    }

    private static Intent settingsIntent(Context context, @Nullable NotificationChannel channel) {
        // The app and channel notification screens exist only from Android 8.0 (API 26), so older
        // systems open the app's details page and ignore the channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // With a channel the intent opens that channel's screen and carries both the package and
        // the channel id; without one it opens the app-wide notification screen.
        Intent intent = new Intent(channel != null ? Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS : Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (channel != null) intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
        return intent;
    }

    private static void openSettings(Context context, @Nullable NotificationChannel channel) {
        try {
            context.startActivity(settingsIntent(context, channel));
        } catch (ActivityNotFoundException e) {
            Log.e(e);
        }
    }
}
