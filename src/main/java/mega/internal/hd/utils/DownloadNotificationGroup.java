/*
 * Posts a one-off, dismissable notification announcing a finished download, with the movie title,
 * the video_downloaded text plus resolution, and the poster as large icon. All work happens in the
 * package-private constructor, so each construction posts a new notification. Tapping it opens the
 * app on the downloading page through DownloadNotification.getPendingIntentApp.
 */
package mega.internal.hd.utils;

import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.hzn.lib.R;

import mega.internal.hd.helper.NotificationChannelHelper;
import mega.internal.hd.network.model.Movix;

public class DownloadNotificationGroup {
    public static final String NOTIFICATION_DOWNLOADED_GROUP = "Downloaded";

    DownloadNotificationGroup(@NonNull Context context, @NonNull Movix movix, @NonNull FilePlayer player, @Nullable Bitmap posterBitmap) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // From Android O the notification goes to the downloaded channel rather than the
        // downloading one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelHelper.getNotificationChannelDownloaded(context);
            builder = new NotificationCompat.Builder(context, channel.getId());
        }

        // A null movix falls back to the app name; otherwise the HTML title is turned into text
        // with toString.
        String title = movix == null ? context.getString(R.string.app_name) : movix.getTitleWithYearInHtml().toString();
        // With a player the text ends with its resolution in parentheses; without one it is just
        // the downloaded message.
        String content = context.getString(com.caci.hd.movies.R.string.video_downloaded) + (player != null ? " (" + player.getResolution() + ")" : "");

        builder.setSmallIcon(brameno.library.R.drawable.ic_done_black_24dp);
        builder.setAutoCancel(true);
        // Not ongoing, unlike the downloading notification, so the user can swipe it away.
        builder.setOngoing(false);
        builder.setShowWhen(true);

        builder.setLargeIcon(posterBitmap);
        builder.setColor(ContextCompat.getColor(context, brameno.library.R.color.red_90));
        builder.setColorized(true);

        
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setColor(ContextCompat.getColor(context, brameno.library.R.color.red_90));
        // Category and group both use "Downloaded", so finished downloads group together apart
        // from the ongoing one.
        builder.setCategory(NOTIFICATION_DOWNLOADED_GROUP);
        builder.setGroup(NOTIFICATION_DOWNLOADED_GROUP);
        builder.setContentIntent(DownloadNotification.getPendingIntentApp(context));

        if (posterBitmap != null) {
            builder.setLargeIcon(posterBitmap);
        }


        // The current time cut to an int gives each finished download its own id, so it adds a
        // notification instead of replacing the last; two posts in the same millisecond would
        // share an id.
        int id = (int) System.currentTimeMillis();
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }



}
