/*
 * Turns a received PushNotification into a shown notification, with the constructor doing all the
 * work according to the push type. For type 2 it fills a NotificationCompat builder from the push,
 * records the push through PushResultDAO, and then fetches the movie image, calling
 * showNotification when the image arrives or the load fails. Types 5 and 6 are shown by the push's
 * target message instead. The builder is set only on the type 2 path, which is the only path that
 * reaches showNotification.
 */
package mega.internal.hd.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.core.app.NotificationCompat;

import com.caci.hd.movies.R;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import brameno.library.utils.HtmlUtil;

import mega.internal.hd.constant.PushType;
import mega.internal.hd.dao.PushResultDAO;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.model.PushNotification;

import org.joda.time.DateTime;

public class NotificationHelper implements PushType {
    private PushNotification pushNotification = null;
    private Context context = null;
    private NotificationCompat.Builder builder = null;

    /**
     * A null notification, or any type other than 2, 5 or 6, shows nothing. On type 2 the push
     * result is saved before the image load starts, so it is stored whatever the load's outcome.
     */
    public NotificationHelper(Context context, PushNotification notification) {
        setContext(context);
        setPushNotification(notification);

        if (notification != null) {
            switch (notification.getType()) {
                case 2:
                    builder = notification.getMoviesNotificationBuilder(context);
                    builder.setTicker(notification.getMsg());
                    builder.setContentTitle(notification.getTitle());
                    builder.setContentText(notification.getMsg());
                    PushResultDAO.saveResultPushMovix(context, notification);
                    loadVideoImage();
                    break;
                case 5:
                    notification.getTargetMessage().showNotificationSmartNotification(context);
                    break;
                case 6:
                    notification.getTargetMessage().showNotificationIntentNotification(context);
                    break;
            }

        }
    }

    /**
     * Fills one custom layout with the app icon, the current time, the HTML-rendered title and
     * message, the quality and the image. The time follows the device's clock setting, so 14:05
     * shows as 14:05 on a 24-hour device and as 02:05 PM otherwise.
     */
    private RemoteViews createRemoteViews(@LayoutRes int layoutId, Bitmap bitmap) {
        String pattern = "";
        if (DateFormat.is24HourFormat(context))
            pattern = "HH:mm";
        else pattern = "hh:mm a";

        String time = new DateTime().toString(pattern);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        Bitmap bitmapSmallIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        remoteViews.setImageViewBitmap(R.id.smallIcon, bitmapSmallIcon);
        remoteViews.setTextViewText(R.id.time, time);
        remoteViews.setTextViewText(R.id.title, HtmlUtil.getSpanned(pushNotification.getTitle()));
        remoteViews.setTextViewText(R.id.content, HtmlUtil.getSpanned(pushNotification.getMsg()));
        // Reads the first movie, so getMovies() must be non-empty; a null first entry only hides
        // the quality label.
        Movix movix = pushNotification.getMovies().get(0);
        if (movix != null) {
            remoteViews.setTextViewText(R.id.quality, movix.getQuality());
        } else {
            remoteViews.setInt(R.id.quality, "setVisibility", View.GONE);
        }
        // Without an image the quality label is hidden too, even when a movie supplied its text.
        if (bitmap == null) {
            remoteViews.setInt(R.id.image, "setVisibility", View.GONE);
            remoteViews.setInt(R.id.quality, "setVisibility", View.GONE);
        } else {
            remoteViews.setImageViewBitmap(R.id.image, bitmap);
        }
        return remoteViews;
    }

    /**
     * The collapsed view is always set, and the expanded view only when an image was loaded, so
     * text-only notifications get no big layout.
     */
    private void showNotification(Bitmap bitmap) {
        builder.setSmallIcon(R.mipmap.ic_notification).setContentTitle(pushNotification.getTitle()).setContentText(pushNotification.getMsg());
        builder.setCustomContentView(createRemoteViews(R.layout.notification_movix_small, bitmap));
        if (bitmap != null) {
            builder.setCustomBigContentView(createRemoteViews(R.layout.notification_movix_big, bitmap));
        }
        pushNotification.notify(context, builder);
    }


    /**
     * Runs the callbacks on the UI thread, immediately if already there. A missing data source or
     * a failed load both fall back to a notification without an image.
     */
    private void loadVideoImage() {
        DataSource<CloseableReference<CloseableImage>> dataSource = pushNotification.getVideoDataSource();
        if (dataSource != null) {
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    showNotification(null);
                }

                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    showNotification(bitmap);
                }
            }, UiThreadImmediateExecutorService.getInstance());
        } else {
            showNotification(null);
        }
    }


    /**
     * The created helper is not kept; construction alone starts or delegates the notification.
     */
    public static void show(Context context, PushNotification pushNotification) {
        new NotificationHelper(context, pushNotification);
    }

    public void setBuilder(NotificationCompat.Builder builder) {
        this.builder = builder;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPushNotification(PushNotification pushNotification) {
        this.pushNotification = pushNotification;
    }
}
