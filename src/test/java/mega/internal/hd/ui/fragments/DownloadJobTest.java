/*
 * Tests downloads under Robolectric against the local backend. The first test goes from the
 * detail's watch dialog and quality popup through the permission grant and the background download
 * with its notification. It ends on the Downloads screen, where the finished row plays and is then
 * deleted. Two further tests start from a download the backend has registered but the app never
 * ran; openQueued sets it up and stores its FilePlayer in player for file checks. The pause test
 * slows the server's media stream so the download is still running when paused. The last test
 * checks the notification's progress arithmetic alone, without a driver.
 */
package mega.internal.hd.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import brameno.exoplayerview.activity.ExoVideoViewActivity;
import brameno.library.base.MyApplication;
import com.facebook.ads.banner.DropPlayUtil;
import com.facebook.ads.model.FilePlayer;
import mega.internal.hd.AppDriver;
import mega.internal.hd.eventbus.NativePlayerEventBus;
import mega.internal.hd.ui.activities.DetailActivity;
import mega.internal.hd.ui.activities.DownloadActivity;
import mega.internal.hd.utils.DownloadNotification;

/** Downloading a movie from the player dialog, then the Downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    /**
     * Set by onPlay only while the test is registered on EventBus around the row tap.
     */
    private String playedUrl;
    /**
     * Set by openQueued; the tests use it to find the file on disk and to ask whether the download
     * is complete.
     */
    private FilePlayer player;

    /** Ahead of the (still started, under the driver) detail screen, which would take the item too. */
    @Subscribe(priority = 1)
    public void onPlay(NativePlayerEventBus event) {
        // Takes the first stream's URL; for a finished download this is a local path, which the
        // test checks is a file.
        playedUrl = event.getVideoItem().getStreams().get(0).getUrl();
    }

    @Test
    public void downloadThenPlayAndDelete() {
        try (AppDriver d = new AppDriver(false)) {
            // Makes a connected WiFi network active before the detail opens.
            DetailJobs.network(d.app, ConnectivityManager.TYPE_WIFI);
            DetailV5Fragment detail = DetailJobs.openDetail(d);
            DetailActivity activity = (DetailActivity) detail.requireActivity();
            detail.requireView().findViewById(R.id.watch).performClick();
            d.settle();
            // The latest dialog is the player choice dialog opened by the watch click.
            Dialog players = ShadowDialog.getLatestDialog();
            players.findViewById(R.id.download).performClick();
            d.settle();
            // Index 1 is the 360p entry, which the notification check below expects as "(360)".
            DetailJobs.clickPopupItem(DetailJobs.popupItems().get(1)); // highest first: 720p, 360p
            d.settle();
            // Choosing a quality must close the player dialog.
            assertFalse(players.isShowing());

            // storage permission asked, then granted
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            shadowOf(d.app).grantPermissions(request.requestedPermissions);
            // The result is delivered by hand, with one grant per requested permission; this
            // assumes the request holds exactly two.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

            // the snackbar's View leads to the Downloads screen
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Idling the main looper lets the snackbar appear. The match on the "view" string
            // ignores case, and get() throws if no such text is shown.
            DetailJobs.find(activity.getWindow().getDecorView(), TextView.class).stream()
                    .filter(t -> t.getText().toString().equalsIgnoreCase(d.app.getString(R.string.view))).findFirst().get().performClick();

            // the service downloads it and says so
            NotificationManager nm = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Polls until a posted notification's text equals the downloaded message followed by "
            // (360)", meaning the service finished that download.
            assertTrue(d.waitFor(() -> downloaded(nm, d.app.getString(R.string.video_downloaded) + " (360)")));

            // the Downloads screen lists the finished file
            DownloadActivity downloads = (DownloadActivity) d.follow();
            // follow() returns the Downloads screen that the snackbar's action started.
            RecyclerView list = DetailJobs.find(downloads.getWindow().getDecorView(), RecyclerView.class).get(0);
            assertEquals(1, list.getAdapter().getItemCount());
            View row = list.getChildAt(0);
            // Only the start of the status is checked; the row may add more after the downloaded
            // label.
            assertTrue(((TextView) row.findViewById(R.id.status)).getText().toString().startsWith(d.app.getString(brameno.library.R.string.downloaded)));

            // a tap plays the downloaded file
            EventBus.getDefault().register(this);
            // The tap posts the play event that onPlay records before the player activity starts.
            row.performClick();
            d.settle();
            Intent play = shadowOf(d.app).getNextStartedActivity();
            assertEquals(ExoVideoViewActivity.class.getName(), play.getComponent().getClassName());
            EventBus.getDefault().unregister(this);
            String url = playedUrl;
            // The played URL must point to an existing file, so playback used the download rather
            // than a stream.
            assertTrue(new File(url).isFile());

            // delete from the row's menu
            row.findViewById(R.id.more).performClick();
            // clickPopupItem throws an AssertionError if the menu has no delete entry.
            DetailJobs.clickPopupItem(d.app.getString(R.string.delete));
            d.settle();
            // Deleting removes both the file on disk and the row from the list.
            assertFalse(new File(url).exists());
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    /** A download queued but never run (the app was closed): the Downloads screen resumes it. */
    @Test
    public void unfinishedDownloadResumes() {
        try (AppDriver d = new AppDriver(false)) {
            RecyclerView list = openQueued(d);
            TextView status = list.getChildAt(0).findViewById(R.id.status);
            // A queued download that never ran shows the waiting status.
            assertEquals(d.app.getString(R.string.waiting_to_download), status.getText().toString());
            list.getChildAt(0).findViewById(R.id.more).performClick();
            // Pause is not offered for a download that is not running; only resume is.
            assertFalse(DetailJobs.popupItems().contains(d.app.getString(R.string.pause)));
            DetailJobs.clickPopupItem(d.app.getString(R.string.resume));
            // Polls until the player's file is reported complete; the settle then lets the row
            // rebind to its downloaded status.
            assertTrue(d.waitFor(() -> DropPlayUtil.isAlreadyDownloaded(player)));
            d.settle();
            status = list.getChildAt(0).findViewById(R.id.status);
            assertTrue(status.getText().toString().startsWith(d.app.getString(brameno.library.R.string.downloaded)));
        }
    }

    /** A running download shows its progress, pauses from the row's menu (the file stops growing), then resumes. */
    @Test
    public void runningDownloadPausesAndResumes() throws InterruptedException {
        try (AppDriver d = new AppDriver(false)) {
            // With the slowed stream, the download is still running when pause is clicked.
            d.server.setMediaDelayMillis(600); // about 7 s for the 47 KB file; progress shows after 3 s
            RecyclerView list = openQueued(d);
            menu(list, d.app.getString(R.string.resume));
            // Waits until the row reports an active download before pausing it.
            assertTrue(d.waitFor(() -> status(list).startsWith(d.app.getString(brameno.library.R.string.downloading))));
            menu(list, d.app.getString(R.string.pause));
            assertTrue(d.waitFor(() -> status(list).equals(d.app.getString(R.string.download_paused))));
            File video = new File(DropPlayUtil.getDownloadedVideoPath(player));
            // The size is taken only after the paused status shows; if the size is the same after
            // a one-second wait, no bytes were written while paused.
            long size = video.length();
            Thread.sleep(1000);
            d.settle();
            assertEquals(size, video.length());
            menu(list, d.app.getString(R.string.resume));
            assertTrue(d.waitFor(() -> status(list).startsWith(d.app.getString(brameno.library.R.string.downloaded))));
            // Growth after resuming shows the transfer continued rather than finishing from cache.
            assertTrue(video.length() > size);
        }
    }

    /** The notification's progress bar of a file over 2 GB shows the share downloaded. */
    @Test
    public void notificationProgressOfAFileOver2GB() {
        DownloadNotification notification = new DownloadNotification(RuntimeEnvironment.getApplication(), null);
        // 3L << 30 is 3,221,225,472 and 4L << 30 is 4,294,967,296, both above Integer.MAX_VALUE,
        // so the bar must show a scaled ratio of 0.75.
        notification.progress(3L << 30, 4L << 30, null);
        // Builds the notification and inflates its big content view so the real ProgressBar can be
        // read.
        ProgressBar bar = notification.getBuilder().build().bigContentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(R.id.progressBar);
        // Compares progress over max within 0.01, so any scaling that keeps the 3:4 ratio passes.
        assertEquals(0.75, (double) bar.getProgress() / bar.getMax(), 0.01);
    }

    /** A download queued but not run (the app was closed), on the Downloads screen; returns its list. */
    private RecyclerView openQueued(AppDriver d) {
        // Uses the later-start home, with splash ready and config cached, rather than a first run.
        DetailJobs.home(d);
        // The backend registers a 360p download of m20 and returns its FilePlayer under "result".
        player = MyApplication.getGson().fromJson(DetailJobs.post(d, "movie/download", "{\"id\":\"m20\",\"resolution\":\"360\"}").get("result"), FilePlayer.class);
        DropPlayUtil.createTempFileIfNeed(player);
        shadowOf(d.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Downloads screen is started directly, as on reopening the app, rather than from a
        // snackbar.
        DownloadActivity downloads = (DownloadActivity) d.start(new Intent(d.app, DownloadActivity.class));
        return DetailJobs.find(downloads.getWindow().getDecorView(), RecyclerView.class).get(0);
    }

    /**
     * Reads only the first row; each test that uses it has a single download.
     */
    private static String status(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString();
    }

    /**
     * Opens the first row's menu and clicks the named item, failing if the item is absent.
     */
    private static void menu(RecyclerView list, String item) {
        list.getChildAt(0).findViewById(R.id.more).performClick();
        DetailJobs.clickPopupItem(item);
    }

    /**
     * Scans every posted notification; String.valueOf turns a missing text into "null", so
     * notifications without text do not match.
     */
    private static boolean downloaded(NotificationManager nm, String text) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return true;
        }
        return false;
    }
}
