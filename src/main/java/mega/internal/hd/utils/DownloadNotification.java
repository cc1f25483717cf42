/*
 * Keeps one ongoing notification for the active download up to date, posted under a fixed id so
 * each update replaces the last. The constructor prepares a shared builder and starts loading the
 * movie poster in the background. The state methods rebuild the custom small view, and in most
 * cases the big one, for one DownloadCause, then post the builder; each rebuild also resets the
 * builder's content text. The poster arrives on the UI thread and shows only in views built after
 * it lands. completed additionally posts a separate finished-download notification through
 * DownloadNotificationGroup.
 */
package mega.internal.hd.utils;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.DownloadCause;

import brameno.library.R;
import brameno.library.utils.BitmapManager;
import brameno.library.utils.ConvertValueUtil;
import brameno.library.utils.Log;

import mega.internal.hd.helper.NotificationChannelHelper;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.services.DownloadService;
import mega.internal.hd.ui.activities.SplashScreenActivity;

import org.joda.time.DateTime;

public class DownloadNotification {
    /**
     * notifyBuilder posts every update under this one constant, so a later instance overwrites the
     * notification of an earlier download.
     */
    public static final int NOTIFICATION_DOWNLOADING_ID = -2;
    private Context context = null;
    private Movix movix = null;
    private FilePlayer player = null;
    private NotificationCompat.Builder builder = null;
    private Bitmap posterBitmap = null;

    /**
     * Without a player the movix stays null: the title falls back to the app name, no resolution
     * is shown and no poster is loaded.
     */
    public DownloadNotification(@NonNull Context context, @Nullable FilePlayer player) {
        this.context = context;
        if (player != null) {
            this.player = player;
            this.movix = player.getMovix();
        }

        builder = createBuilder();

        loadPosterBitmap();
    }

    private NotificationCompat.Builder createBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // From Android O a notification must belong to a channel, so the builder is replaced by
        // one bound to the downloading channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelHelper.getNotificationChannelDownloading(context);
            builder = new NotificationCompat.Builder(context, channel.getId());
        }
        builder.setSmallIcon(R.drawable.ic_cloud_download_black_24dp);
        builder.setAutoCancel(true);
        // Ongoing keeps the user from swiping the notification away while a download runs.
        builder.setOngoing(true);
        builder.setShowWhen(true);
        builder.setContentTitle(context.getString(com.hzn.lib.R.string.app_name));
        builder.setContentText(context.getString(com.caci.hd.movies.R.string.prepare_download));
        // The "Downloading" group keeps these apart from the "Downloaded" group used for finished
        // downloads.
        builder.setGroup("Downloading");
        builder.setColor(ContextCompat.getColor(context, com.caci.hd.movies.R.color.colorPrimaryDark));

        builder.setContentIntent(getPendingIntentApp(context));
        return builder;
    }

    private PendingIntent getStopPendingIntent(Context context) {
        // From Android O a background start of a service must go through getForegroundService;
        // earlier versions use a plain service intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.
                    getForegroundService(context, 0, DownloadService.getIntentStop(context),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.
                    getService(context, 0, DownloadService.getIntentStop(context),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private PendingIntent getPausePendingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.
                    getForegroundService(context, 0, DownloadService.getIntentPause(context),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.
                    getService(context, 0, DownloadService.getIntentPause(context),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private PendingIntent getResumePendingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.
                    getForegroundService(context, 0, DownloadService.getIntentResume(context),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.
                    getService(context, 0, DownloadService.getIntentResume(context),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Builds a view for states that show no progress, passing zero progress and no speed; despite
     * the name it is also used for the big layout.
     */
    private RemoteViews buildSmallRemoteViews(@LayoutRes int layoutId, DownloadCause cause) {
        return buildProgressRemoteViews(layoutId, cause, 0, 0, null);
    }

    /**
     * Opens the splash screen with an extra asking for the downloading page;
     * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from outside any activity.
     * DownloadNotificationGroup reuses it for the finished notification.
     */
    public static PendingIntent getPendingIntentApp(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_GO_TO_PAGE", "PAGE_DOWNLOADING");

        return PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Hides every optional element first, then shows only what the given cause needs, so causes
     * with no case below (COMPLETED, RETRY and others) show just the icon, time line, title and
     * poster.
     */
    private RemoteViews buildProgressRemoteViews(@LayoutRes int layoutId, DownloadCause cause, long currentProgress, long totalProgress, @Nullable SpeedCalculator speedCalculator) {
        String timeShort;
        // Follows the device clock setting: 14:05 in 24-hour mode, 02:05 PM otherwise.
        if (DateFormat.is24HourFormat(context)) {
            timeShort = new DateTime().toString("HH:mm");
        } else {
            timeShort = new DateTime().toString("hh:mm a");
        }

        // The line reads like " | 14:05 | resolution | speed", with the resolution only when a
        // player exists and the speed only when a calculator is given.
        String notificationSubtext = " | " + timeShort;
        if (player != null)
            notificationSubtext += " | " + player.getResolution();

        if (speedCalculator != null)
            notificationSubtext += " | " + speedCalculator.speed();

        builder.setContentTitle(context.getString(com.hzn.lib.R.string.app_name));

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        remoteViews.setImageViewResource(com.caci.hd.movies.R.id.smallIcon, brameno.library.R.drawable.ic_cloud_download_blue_dark_24dp);
        remoteViews.setTextViewText(com.facebook.R.id.time, notificationSubtext);

        remoteViews.setTextViewText(com.facebook.R.id.title, movix == null ? context.getString(com.hzn.lib.R.string.app_name) : movix.getTitleWithYearInHtml());

        // The poster slot stays hidden until loadPosterBitmap has delivered a bitmap.
        remoteViews.setInt(com.facebook.R.id.image, "setVisibility", View.GONE);
        if (posterBitmap != null) {
            remoteViews.setImageViewBitmap(com.facebook.R.id.image, posterBitmap);
            remoteViews.setInt(com.facebook.R.id.image, "setVisibility", View.VISIBLE);
        }

        remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.GONE);
        remoteViews.setInt(com.caci.hd.movies.R.id.progressBar, "setVisibility", View.GONE);
        remoteViews.setInt(com.caci.hd.movies.R.id.downloadProgressStatus, "setVisibility", View.GONE);

        remoteViews.setInt(com.caci.hd.movies.R.id.actionPause, "setVisibility", View.GONE);
        remoteViews.setInt(com.caci.hd.movies.R.id.actionCancel, "setVisibility", View.GONE);
        remoteViews.setInt(com.caci.hd.movies.R.id.actionResume, "setVisibility", View.GONE);

        switch (cause) {
            case RUNNING:
                // The status line text comes from ConvertValueUtil; for the bar, 512 MB of 2048 MB
                // gives 25, and an unknown total of 0 gives 0 instead of dividing by zero.
                remoteViews.setTextViewText(com.caci.hd.movies.R.id.downloadProgressStatus, ConvertValueUtil.getProgressDisplayLine(currentProgress, totalProgress));
                // The bar shows a percentage, since byte counts of files over 2 GB do not fit an int.
                remoteViews.setProgressBar(com.caci.hd.movies.R.id.progressBar, 100, totalProgress > 0 ? (int) (currentProgress * 100 / totalProgress) : 0, false);

                builder.setContentText(context.getString(brameno.library.R.string.downloading));

                remoteViews.setInt(com.caci.hd.movies.R.id.progressBar, "setVisibility", View.VISIBLE);
                remoteViews.setInt(com.caci.hd.movies.R.id.downloadProgressStatus, "setVisibility", View.VISIBLE);

                remoteViews.setInt(com.caci.hd.movies.R.id.actionCancel, "setVisibility", View.VISIBLE);
                remoteViews.setInt(com.caci.hd.movies.R.id.actionPause, "setVisibility", View.VISIBLE);
                break;
            // Preparing and connected look the same to the user: a message line saying the
            // download is being prepared.
            case PREPARE:
            case CONNECTED:
                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);

                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                remoteViews.setTextViewText(com.facebook.R.id.message, context.getString(com.caci.hd.movies.R.string.prepare_download));

                builder.setContentText(context.getString(com.caci.hd.movies.R.string.prepare_download));
                break;
            case FAILED:
                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);

                remoteViews.setTextViewText(com.facebook.R.id.message, context.getString(com.caci.hd.movies.R.string.download_failed));

                builder.setContentText(context.getString(com.caci.hd.movies.R.string.download_failed));
                break;
            // A paused download offers cancel and resume instead of pause.
            case PAUSED:
                remoteViews.setInt(com.caci.hd.movies.R.id.actionCancel, "setVisibility", View.VISIBLE);
                remoteViews.setInt(com.caci.hd.movies.R.id.actionResume, "setVisibility", View.VISIBLE);

                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                remoteViews.setTextViewText(com.facebook.R.id.message, context.getString(com.caci.hd.movies.R.string.download_paused));

                builder.setContentText(context.getString(com.caci.hd.movies.R.string.download_paused));
                break;
        }

        // Click intents are attached to all three buttons on every build; only the buttons left
        // visible can actually be tapped.
        remoteViews.setOnClickPendingIntent(com.caci.hd.movies.R.id.actionPause, getPausePendingIntent(context));
        remoteViews.setOnClickPendingIntent(com.caci.hd.movies.R.id.actionCancel, getStopPendingIntent(context));
        remoteViews.setOnClickPendingIntent(com.caci.hd.movies.R.id.actionResume, getResumePendingIntent(context));

        return remoteViews;
    }

    /**
     * Subscribes on the UI-thread executor, so the poster field is written on the main thread.
     */
    private void loadPosterBitmap() {
        if (movix != null) {
            DataSource<CloseableReference<CloseableImage>> dataSource = movix.getPosterImageDataSource();
            if (dataSource != null) {
                dataSource.subscribe(new BaseBitmapDataSubscriber() {

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // A failed poster load is only logged; the notification carries on without
                        // an image.
                        brameno.library.utils.Log.i(dataSource);
                    }

                    @Override
                    protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                        // A result that is no bitmap comes as null and leaves the notification without a poster.
                        if (bitmap == null) return;
                        // The original is passed to BitmapManager.scaleDown with 200 before it is
                        // kept.
                        DownloadNotification.this.posterBitmap = BitmapManager.scaleDown(bitmap, 200, false);

                        Log.i("Bitmap original size : " + bitmap.getWidth() + "x" + bitmap.getHeight());
                        Log.i("Bitmap resize : " + posterBitmap.getWidth() + "x" + posterBitmap.getHeight());
                    }

                }, UiThreadImmediateExecutorService.getInstance());
            }
        }
    }

    /**
     * Any error while building or posting is logged and swallowed, so a failed notification update
     * never interrupts the download.
     */
    private void notifyBuilder() {
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_DOWNLOADING_ID, builder.build());
        } catch (Throwable ex) {
            Log.e(ex);
        }
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    /**
     * Sets only the small view; the expanded view keeps whatever custom view was set before, none
     * on a fresh builder.
     */
    public void started() {
        builder.setCustomContentView(buildSmallRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_small, DownloadCause.PREPARE));
        notifyBuilder();
    }

    public void canceled() {
    }

    public void pause() {
        builder.setCustomContentView(buildSmallRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_small, DownloadCause.PAUSED));
        builder.setCustomBigContentView(buildSmallRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_big, DownloadCause.PAUSED));
        notifyBuilder();
    }

    /**
     * Clears the custom expanded view, so only the small layout is customised while connecting.
     */
    public void connected() {
        builder.setCustomContentView(buildSmallRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_small, DownloadCause.CONNECTED));
        builder.setCustomBigContentView(null);
        notifyBuilder();
    }

    /**
     * Both views are rebuilt on every call, so the time and speed are read afresh each update.
     */
    public void progress(long currentProgress, long totalProgress, SpeedCalculator speedCalculator) {
        builder.setCustomContentView(buildProgressRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_small, DownloadCause.RUNNING, currentProgress, totalProgress, speedCalculator));
        builder.setCustomBigContentView(buildProgressRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_big, DownloadCause.RUNNING, currentProgress, totalProgress, speedCalculator));
        notifyBuilder();
    }

    public void completed() {
        // COMPLETED has no case in buildProgressRemoteViews, so this view shows no message, bar or
        // buttons.
        builder.setCustomContentView(buildSmallRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_small, DownloadCause.COMPLETED));
        builder.setCustomBigContentView(null);
        notifyBuilder();

        //When downloaded , show new notification and complete to download current
        new DownloadNotificationGroup(context, this.movix, this.player, this.posterBitmap);
    }

    /**
     * Logs the cause and shows the failure message in both layouts.
     */
    public void error(Exception ex) {
        brameno.library.utils.Log.e(ex);
        builder.setCustomContentView(buildSmallRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_small, DownloadCause.FAILED));
        builder.setCustomBigContentView(buildSmallRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_big, DownloadCause.FAILED));
        notifyBuilder();
    }

    /**
     * RETRY also has no case, so both layouts show no message, progress or buttons.
     */
    public void retry() {
        builder.setCustomContentView(buildSmallRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_small, DownloadCause.RETRY));
        builder.setCustomBigContentView(buildSmallRemoteViews(com.caci.hd.movies.R.layout.notification_downloading_big, DownloadCause.RETRY));
        notifyBuilder();
    }
}
