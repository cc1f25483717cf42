/*
 * Lists the videos found in the download folder, lets the user play, retry, pause or delete them,
 * and keeps the list in step with download status events. onStart loads the list, behind a storage
 * permission check below Android Q. loadDownloads rebuilds the adapter from the .bin and .dat
 * files on disk, and each status event either reloads from disk or redraws one row. Playing a
 * finished download first asks the server for playback data when online, through
 * PlayOnlineObserver, and falls back to playOffline with just the local file when the request
 * fails or the device is offline. The adapter is built in setupUI and used by the load and event
 * handlers, so setupUI must run first.
 */
package mega.internal.hd.ui.fragments;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.ShareEvent;
import com.facebook.ads.banner.DropPlayUtil;
import com.facebook.ads.model.ContentPlayer;
import com.facebook.ads.model.FilePlayer;
import com.studio.movies.debug.databinding.FragmentDownloadBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.annotation.Nonnull;

import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.InternetUtil;
import brameno.library.utils.Log;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.base.BasePlayerFragment;
import mega.internal.hd.eventbus.DialogProgressEventBus;
import mega.internal.hd.eventbus.DownloadingEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Download;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.task.TaskPlay;
import mega.internal.hd.services.DownloadService;
import mega.internal.hd.ui.activities.ActivityHelper;
import mega.internal.hd.ui.adapter.MovixDownloadAdapter;
import mega.internal.hd.ui.dialog.DialogAskProvideStorage;
import mega.internal.hd.ui.dialog.DialogShowRationaleStorage;
import mega.internal.hd.utils.DownloadMovixUtil;
import mega.internal.hd.utils.StorageUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DownloadFragment extends BasePlayerFragment<FragmentDownloadBinding> {

    /**
     * Sorts newest first because f2 is compared against f1: for f1 modified at 100 and f2 at 200,
     * Long(200).compareTo(100) is positive, so f2 is placed before f1.
     */
    private static int compareByLastModified(File f1, File f2) {

        return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
    }

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    private MovixDownloadAdapter adapter = null;

    private void onPauseClicked(View view) {

        DownloadService.pause(getContext());
    }

    /**
     * Shows the progress dialog and requests the movie's playback data by id. The request is held
     * in the composite disposable, and PlayOnlineObserver picks online or offline playback and
     * dismisses the dialog.
     */
    private void playDownloadedOnline(Movix movix, FilePlayer downloadedVideo) {

        TaskPlay taskPlay = new TaskPlay(movix.getId());

        dialogProgress.show();
        getCompositeDisposable().add(taskPlay.start(new PlayOnlineObserver(this, taskPlay, movix, downloadedVideo)));
    }

    /**
     * Plays only the local file by handing playOnline an empty ContentPlayer, which ends up
     * holding the downloaded video as its one player. This method is package-private so
     * PlayOnlineObserver can use it as its fallback.
     */
    final void playOffline(Movix movix, FilePlayer downloadedVideo) {
        Log.i(downloadedVideo);
        playOnline(movix, downloadedVideo, new ContentPlayer());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Below Android Q, the dispatcher checks read and write storage before loadDownloads runs.
        // From Q on, the folder is read with no request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            DownloadFragmentPermissionsDispatcher.loadDownloadsWithPermissionCheck(this);
        } else {
            loadDownloads();
        }
    }

    /**
     * Cancels the status-bar notifications whose group key ends with "Downloaded", so opening this
     * screen clears finished-download notices. getActiveNotifications needs API 23, so older
     * versions keep them. A null manager or a null notification list ends the method early.
     */
    private void cancelDownloadNotifications() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (null == notificationManager) return;

            StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
            if (null == statusBarNotifications) return;

            String groupKey;

            for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                groupKey = statusBarNotification.getGroupKey();

                if (!TextUtils.isEmpty(groupKey) && groupKey.endsWith("Downloaded")) {
                    notificationManager.cancel(statusBarNotification.getId());
                }
            }
        }
    }

    @Override
    public void setupUI() {
        Log.i("setupUI");

        // The adapter is built here, before any load runs, because loadDownloads and both event
        // handlers use it directly.
        adapter = new MovixDownloadAdapter(this);

        mBinding.layoutRecyclerView.setupUI(false, null);
        mBinding.layoutRecyclerView.setAdapter(adapter);
        // Swipe refresh is off: the list is rebuilt by onStart and by download events, not by
        // pulling.
        mBinding.layoutRecyclerView.enableSwipeRefresh(false);

        mBinding.pause.setOnClickListener(this::onPauseClicked);

        cancelDownloadNotifications();
    }

    /**
     * Rebuilds the whole list from disk on each call. If the download root is missing or is not a
     * directory, the method returns and the adapter keeps its rows, while an empty folder clears
     * the list. Files are sorted newest first, then each group is added in that order. For
     * example, a.dat (newest), b.bin and c.bin give b, c, a. Files whose Download comes back null
     * are skipped, and other extensions are ignored.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void loadDownloads() {

        final ArrayList<Download> downloads = new ArrayList<>();

        File folder = new File(StorageUtil.getRootDownloadPath());
        if (!folder.isDirectory()) {
            return;
        }

        File[] files = folder.listFiles();
        if (null != files && files.length > 0) {

            Arrays.sort(files, DownloadFragment::compareByLastModified);

            Download download;

            // .bin entries are listed before .dat entries
            for (File file : files) {
                if (file.getName().endsWith(".bin")) {
                    // Get downloaded info
                    download = DropPlayUtil.getModelDownloadLocal(file);
                    if (null != download) {
                        downloads.add(download);
                    }
                }
            }

            for (File file : files) {
                if (file.getName().endsWith(".dat")) {
                    // Get downloaded info
                    download = DropPlayUtil.getModelDownloadLocal(file);
                    if (null != download) {
                        downloads.add(download);
                    }
                }
            }
        }

        adapter.clear();
        adapter.addItems(downloads);
        adapter.notifyDataSetChanged();

        // checkList follows every change to the adapter's contents, here and in deleteItem.
        mBinding.layoutRecyclerView.checkList();
    }

    /**
     * Storage was refused for good, so a dialog asks the user to grant it and the list is not
     * loaded.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgainStorage() {
        Log.i("LOG >> onNeverAskAgainStorage");

        DialogAskProvideStorage.show(getContext());
    }

    /**
     * A plain denial is only logged. The next onStart runs the permission check again.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDeniedStorage() {
        Log.i("LOG >> onPermissionDeniedStorage");
    }

    /**
     * The rationale dialog is handed the pending request along with the context.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationaleStorage(PermissionRequest request) {
        Log.i("LOG >> onShowRationaleStorage >> " + request);

        DialogShowRationaleStorage.show(getContext(), request);
    }

    @Override
    public void scrollToTop() {
        mBinding.layoutRecyclerView.scrollToPosition(0);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void logScreenView() {

    }

    public void pause() {
        DownloadService.pause(getContext());
    }

    public void shutdown() {
        DownloadService.stop(getContext());
    }

    /**
     * Replaces whatever players the server returned with the single downloaded file, so even the
     * online path plays the local copy. The content then goes through checkNativePlayer before the
     * player opens, with the bottom banner view passed along. Two analytics calls record the
     * click.
     */
    public void playOnline(Movix movix, FilePlayer downloadedVideo, ContentPlayer onlineResult) {
        Log.i(downloadedVideo);
        Log.i(onlineResult);

        onlineResult.setPlayers(null);
        onlineResult.addFilePlayer(downloadedVideo);

        ActivityHelper.watchWithExoPlayer(this, movix, ActivityHelper.checkNativePlayer(onlineResult, movix), mBinding.adBannerViewBottom);

        FirebaseAnalyticsUtil.logEvent("Player", "Click", "Click on native player");
        Answers.getInstance().logShare(new ShareEvent().putContentName("Player").putMethod("Click on native player"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to the dispatcher, which goes on to loadDownloads or to one of the
        // denial handlers.
        DownloadFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Acts only when DropPlayUtil reports the video as already downloaded, and otherwise does
     * nothing. The URL is switched to the local path before the online check, so both branches
     * play from disk.
     */
    public void checkPlaying(@Nonnull final Download download) {
        Log.i(download);

        FilePlayer filePlayer = new FilePlayer(download);

        final Movix movix = filePlayer.getMovix();

        if (DropPlayUtil.isAlreadyDownloaded(filePlayer)) {
            String downloadedVideoPath = DropPlayUtil.getDownloadedVideoPath(filePlayer);
            filePlayer.setUrl(downloadedVideoPath);
            Log.i("downloadedPath : " + downloadedVideoPath);

            if (ApplicationUtil.isOnline(getContext())) {
                playDownloadedOnline(movix, filePlayer);
            } else {
                playOffline(movix, filePlayer);
            }
        }
    }

    private void retryDownload(FilePlayer filePlayer) {

        // The snackbar is shown only when DownloadService.start returns true.
        if (DownloadService.start(getContext(), filePlayer)) {
            DownloadMovixUtil.showSnackbarMsg(getLifecycleActivity(), R.string.video_will_start_download_soon);
        }
    }

    public void checkRetryDownloadVideo(Download download) {
        // A retry needs a connection. When offline, the no-internet message is shown and nothing
        // is started.
        if (ApplicationUtil.isOnline(getContext())) {
            retryDownload(new FilePlayer(download));
        } else {
            InternetUtil.showNoInternet(getContext());
        }
    }

    /**
     * Removes the row by adapter position and shows the deletion message. The list is not reloaded
     * from disk here.
     */
    public void deleteItem(int position) {
        adapter.deleteItem(position);

        mBinding.layoutRecyclerView.checkList();

        DownloadMovixUtil.showSnackbarMsg(getLifecycleActivity(), R.string.delete_from_downloads);
    }

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(getContext(), mBinding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    /**
     * Shows or dismisses the shared progress dialog on the main thread. Any other state is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onDialogProgressEventBus(DialogProgressEventBus eventBus) {
        Log.i(eventBus);

        switch (eventBus.getState()) {
            case Show:
                dialogProgress.show();
                break;
            case Dismiss:
                dialogProgress.dismiss();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadingEventBus(DownloadingEventBus eventBus) {
        Log.i(eventBus);

        // Pause, cancel and completion rebuild the list from disk, and cancel and completion also
        // show a message. The four remaining states only redraw the row that matches the event.
        switch (eventBus.getStatus()) {
            case DownloadStatusPause:
                loadDownloads();
                adapter.notifyItemChanged(eventBus); // the reloaded row shows it paused, not waiting
                break;
            case DownloadStatusCancel:
                loadDownloads();
                DownloadMovixUtil.showSnackbarMsg(getLifecycleActivity(), R.string.video_cancelled);
                break;
            case DownloadStatusCompleted:
                loadDownloads();
                DownloadMovixUtil.showSnackbarMsg(getLifecycleActivity(), R.string.video_downloaded);
                break;
            case Prepare:
            case DownloadStatusStart:
            case DownloadStatusFailed:
            case DownloadStatusDownloading:
                Log.i("Position : " + adapter.getPosition(eventBus));
                adapter.notifyItemChanged(eventBus);
                break;
            default:
                break;
        }

        // The pause button stays visible only while a download is preparing or downloading. Every
        // other status hides it, including those the first switch ignores.
        switch (eventBus.getStatus()) {
            case Prepare:
            case DownloadStatusDownloading:
                mBinding.pause.setVisibility(View.VISIBLE);
                break;
            default:
                mBinding.pause.setVisibility(View.GONE);
                break;
        }
    }
}
