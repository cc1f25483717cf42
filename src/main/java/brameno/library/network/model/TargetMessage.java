package brameno.library.network.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

import brameno.library.utils.HtmlUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Targeted messages from the config (JSON {@code targetMessage}) or a push: information banners
 * for the home screen, and a title/message/url shown as a notification when pushed.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TargetMessage extends BaseGson {
    public static final String CHANNEL_ID = "TargetMessage";

    private String title;
    /** HTML */
    private String message;
    private String url;
    private List<TargetInformationBanner> banners = new ArrayList<>();

    /**
     * A notification that opens the app, which then handles the first banner as a clicked target
     * message (extra "InformationBanner").
     */
    public void showNotificationSmartNotification(Context context) {
        // The launch intent is null when the package has no launcher activity. Then no
        // notification is shown.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        if (banners != null && !banners.isEmpty()) {
            // Only the first banner is passed on. Any further banners do not reach the app from
            // this notification.
            intent.putExtra("InformationBanner", banners.get(0));
        }
        notify(context, intent);
    }

    /**
     * A notification that opens {@code url} directly.
     */
    public void showNotificationIntentNotification(Context context) {
        // Needs a non-null url, because Uri.parse throws on null.
        notify(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void notify(Context context, Intent intent) {
        // Channels exist only from Android O. Creating a channel that already exists does not
        // reset it, so this runs on every notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The same title and url give the same id. A repeated message replaces its earlier
        // notification and reuses the request code, and with FLAG_UPDATE_CURRENT the newest extras
        // win. A null part joins as "null".
        int id = (title + url).hashCode();
        // NEW_TASK is needed because the context need not be an activity. Recent Android versions
        // require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(HtmlUtil.getSpanned(title))
                .setContentText(HtmlUtil.getSpanned(message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
