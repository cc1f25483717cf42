/*
 * Holds a decoded push payload and turns it into a system notification.
 * getMoviesNotificationBuilder prepares a builder whose tap intent targets the app's launch
 * activity, and notify posts the built notification. getVideoDataSource fetches the first movie's
 * image through Fresco separately. The pending intent's request code and the notification id both
 * come from getNotificationId, so a later push with the same title and msg replaces the earlier
 * notification and refreshes its intent instead of adding a new one.
 */
package mega.internal.hd.network.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.LinkedList;

import brameno.library.network.model.BaseGson;
import brameno.library.network.model.TargetMessage;

import lombok.Data;
import lombok.EqualsAndHashCode;

import mega.internal.hd.helper.NotificationChannelHelper;

/**
 * The payload of a push message; {@code type} is one of PushType (2 movies, 5 and 6 target
 * messages).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PushNotification extends BaseGson {
    /**
     * Channel id given to the builder; on Android 8 and later a notification posted to a channel
     * that does not exist is not shown.
     */
    private static final String CHANNEL_ID = "com.caci.hd.movies.movies";

    private int type;
    private String title;
    private String msg;
    /**
     * Only the first movie is read, for the tap extra and for the image.
     */
    private LinkedList<Movix> movies = new LinkedList<>();
    private TargetMessage targetMessage;

    /**
     * A notification on the "Movies" channel; a tap opens the notification page through the
     * launcher, with the first movie.
     */
    public NotificationCompat.Builder getMoviesNotificationBuilder(Context context) {
        // Notification channels exist only from Android 8 (API 26), so the helper is called only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.getNotificationChannelMovix(context);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // fallback is an empty Intent with no target component.
        if (intent == null) {
            intent = new Intent();
        }
        // NEW_TASK lets the activity start from a context outside any task.
        intent.putExtra("EXTRA_GO_TO_PAGE", "PAGE_NOTIFICATION").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (movies != null && !movies.isEmpty()) {
            // Added only when at least one movie arrived; otherwise the receiving screen finds no
            // EXTRA_NOTIFICATION.
            intent.putExtra("EXTRA_NOTIFICATION", movies.get(0));
        }
        // FLAG_UPDATE_CURRENT makes a push with the same request code replace the extras of a
        // matching pending intent; FLAG_IMMUTABLE states mutability, which Android 12 and later
        // require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, getNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The builder has no title, text or small icon yet; these must be set before build,
        // because a notification without a small icon is rejected.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }

    /**
     * Pass the builder from getMoviesNotificationBuilder, so the id matches its pending intent's
     * request code.
     */
    public void notify(Context context, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(context).notify(getNotificationId(), builder.build());
    }

    /**
     * A null title or msg becomes the text "null", e.g. "A" and null hash "Anull"; distinct pairs
     * can share an id, as "ab" + "c" and "a" + "bc" both give "abc".
     */
    private int getNotificationId() {
        return (title + msg).hashCode();
    }

    /**
     * The decoded image of the first movie (its backdrop, else its poster); null without one.
     */
    public DataSource<CloseableReference<CloseableImage>> getVideoDataSource() {
        // A null or empty list leaves movix null, so the method returns null.
        Movix movix = movies == null || movies.isEmpty() ? null : movies.get(0);
        if (movix == null) {
            return null;
        }
        // The featured image is preferred; the poster is used only when the featured image is null
        // or empty.
        String url = TextUtils.isEmpty(movix.getFeaturedImages()) ? movix.getPosterImages() : movix.getFeaturedImages();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The caller owns the returned DataSource and must close it, together with any
        // CloseableReference it yields.
        return Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
    }
}
