/*
 * Builds the app's three notification channels on API 26 and later: two quiet ones for downloads
 * and one high-importance one for movies. Each method configures a fresh NotificationChannel,
 * passes it to the inherited createNotificationChannel, and returns it so the caller can use its
 * id when posting.
 */
package mega.internal.hd.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import brameno.library.helper.BaseNotificationChannelHelper;

public class NotificationChannelHelper extends BaseNotificationChannelHelper {
    /**
     * Low importance, with badge, vibration and lights switched off, keeps ongoing download
     * notices silent. Public lock-screen visibility shows their full content there.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel getNotificationChannelDownloading(Context context) {
        String id = "com.caci.hd.movies.downloading";
        String name = "Downloading";
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setShowBadge(false);
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        createNotificationChannel(context, notificationChannel);
        return notificationChannel;
    }

    /**
     * Uses the same quiet settings as the downloading channel under its own id, so users can set
     * each channel separately in system settings.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel getNotificationChannelDownloaded(Context context) {
        String id = "com.caci.hd.movies.downloaded";
        String name = "Downloaded";
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setShowBadge(false);
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        createNotificationChannel(context, notificationChannel);
        return notificationChannel;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel getNotificationChannelMovix(Context context) {
        String id = "com.caci.hd.movies.movies";
        String name = "Movies";
        // High importance lets these alerts make sound and appear prominently. Vibration and
        // lights stay at the channel defaults, and badges are shown.
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        createNotificationChannel(context, notificationChannel);
        return notificationChannel;
    }
}
