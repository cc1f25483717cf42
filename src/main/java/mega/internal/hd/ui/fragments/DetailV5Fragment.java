package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.facebook.ads.model.ContentPlayer;
import com.facebook.ads.model.FilePlayer;
import com.studio.movies.debug.databinding.FragmentDetailV5Binding;
import com.uwetrottmann.tmdb2.entities.Movie;

import es.dmoral.toasty.Toasty;

import javax.annotation.Nonnull;

import brameno.exoplayerview.eventbus.PlayerLastPositionEventBus;
import brameno.library.base.MyApplication;
import brameno.library.eventbus.ClickedAdEventBus;
import brameno.library.realm.RealmDAO;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.InternetUtil;
import brameno.library.utils.Log;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.base.BasePlayerFragment;
import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.eventbus.ClickedDownloadEventBus;
import mega.internal.hd.eventbus.MovieHistoryEventBus;
import mega.internal.hd.eventbus.NativePlayerEventBus;
import mega.internal.hd.eventbus.ReportMovixSubmitEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.task.TaskMovieAddFavorite;
import mega.internal.hd.network.task.TaskMovieAddHistory;
import mega.internal.hd.network.task.TaskMovieRemoveFavorite;
import mega.internal.hd.network.task.TaskPlay;
import mega.internal.hd.services.DownloadService;
import mega.internal.hd.ui.activities.ActivityHelper;
import mega.internal.hd.ui.dialog.DialogAskProvideStorage;
import mega.internal.hd.ui.dialog.DialogSelectPlayer;
import mega.internal.hd.ui.dialog.DialogShowRationaleStorage;
import mega.internal.hd.ui.dialog.DialogWarningDataCost;
import mega.internal.hd.ui.views.MovixDetailActionButtonsV5View;
import mega.internal.hd.utils.DownloadMovixUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * The movie detail screen: info and genres, trailers, posters and backdrops, related movies, and
 * the watch, download, favourite, share and more actions. Favourites and watch history are kept on
 * the server.
 */
public class DetailV5Fragment extends BasePlayerFragment<FragmentDetailV5Binding> {

    /**
     * Package-private so the favourite observer can toggle the flag and write the movie back into
     * the arguments.
     */
    Movix movix = null;
    private DialogSelectPlayer playerDialog = null;

    /**
     * The movie goes into the arguments so a recreated fragment gets it back; the favourite and
     * history observers rewrite the same key.
     */
    public static DetailV5Fragment newInstance(@Nonnull Movix movix) {
        DetailV5Fragment fragment = new DetailV5Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Movix", movix);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads the copy the observers rewrite, so a recreated screen sees the latest
        // favourite flag and watch position.
        movix = (Movix) getArguments().getSerializable("Movix");
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_detail_v5;
    }

    @Override
    protected void initToolbar() {
        mBinding.title.setText(movix.getTitleWithYearInHtml());
        mBinding.btnBack.setOnClickListener(v -> getLifecycleActivity().onBackPressed());
    }

    /**
     * The more-actions and report sheets look the movie up in the local store, so it is saved there
     * when absent; a stored row keeps its own local state.
     */
    private void saveToLocalStore() {
        RealmDAO<MovixSearchRealm> dao = new RealmDAO<>(MovixSearchRealm.class);
        // A stored row is left untouched, so its local state wins over the copy passed in.
        if (dao.findById(movix.getId()) == null) {
            dao.saveOrUpdate(new MovixSearchRealm(movix));
        }
        // The DAO is opened for this check only and closed right after it.
        dao.close();
    }

    @Override
    public void setupUI() {
        // This runs first, so the action buttons set up below find the movie's local row.
        saveToLocalStore();

        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.backdrop.setImageURI(TextUtils.isEmpty(movix.getFeaturedImages()) ? movix.getPosterImages() : movix.getFeaturedImages());
        mBinding.detailView.setupUI(movix);
        mBinding.actionButtons.setupUI(this, movix, mBinding.adBannerViewBottom);
        // The trailer strip is set up before the media check, so it exists even when the movie has
        // no media record.
        mBinding.trailers.setupUI(this);
        // The media record (trailers, posters, backdrops) comes with the movie; the views stay
        // hidden without it.
        Movie media = movix.getMedia();
        if (media != null) {
            mBinding.trailers.addMoreTrailer(media);
            mBinding.mediaPosterBackdrop.setupUI(this, movix, media);
        }
        mBinding.related.setup(this, movix);
    }

    /**
     * Before the first watch on mobile data only the data-cost warning shows; otherwise the sources
     * are fetched and offered in the player dialog.
     */
    public void play(Movix movix) {
        // When offline, nothing is fetched and only the no-internet notice shows.
        if (!ApplicationUtil.isOnline(getContext())) {
            InternetUtil.showNoInternet(getContext());
            return;
        }
        // On mobile data, until the first watch is recorded, only the warning shows and nothing is
        // fetched.
        if (!MyApplication.getSettingApp().isClickedWatchFirstTime() && ApplicationUtil.isOnlineMobile(getContext())) {
            new DialogWarningDataCost(getContext()).show();
            return;
        }

        // Shown before the request; DetailPlayObserver hides it on both success and error.
        dialogProgress.show();
        TaskPlay task = new TaskPlay(movix.getId());
        getCompositeDisposable().add(task.start(new DetailPlayObserver(this, task, this::showPlayerDialog)));
    }

    final void showPlayerDialog(@NonNull ContentPlayer contentPlayer) {
        // The dialog is created once and reused for every play; it is torn down in onDestroy.
        if (playerDialog == null) {
            playerDialog = new DialogSelectPlayer(this, movix, mBinding.adBannerViewBottom);
        }
        playerDialog.show(contentPlayer, movix);
    }

    /**
     * Sends the opposite of the current flag; the flag flips only when the server confirms, in
     * DetailFavoriteObserver.
     */
    public void checkAddOrDeleteFavorite(MovixDetailActionButtonsV5View.Callback callback) {
        // When offline, nothing is sent and the favourite flag stays as it was.
        if (!ApplicationUtil.isOnline(getContext())) {
            InternetUtil.showNoInternet(getContext());
            return;
        }

        dialogProgress.show();
        // The choice rests on the flag at tap time, and the observer toggles it on success, so the
        // two must stay in step.
        if (movix.isFavorite()) {
            TaskMovieRemoveFavorite task = new TaskMovieRemoveFavorite(movix.getId());
            getCompositeDisposable().add(task.start(new DetailFavoriteObserver(this, task, callback)));
        } else {
            TaskMovieAddFavorite task = new TaskMovieAddFavorite(movix.getId());
            getCompositeDisposable().add(task.start(new DetailFavoriteObserver(this, task, callback)));
        }
    }

    /**
     * Starts the download picked in the player dialog; reached once the storage permission is
     * granted.
     */
    public void openPlayer(FilePlayer filePlayer) {
        // The snackbar shows only when the service reports that the download started.
        if (DownloadService.start(getContext(), filePlayer)) {
            DownloadMovixUtil.showSnackbarDownloading(getLifecycleActivity());
        }
    }

    public void onShowRationaleStorage(PermissionRequest request) {
        Log.i("LOG >> onShowRationaleStorage >> " + request);
        // The pending request is passed on, so the rationale dialog can continue it or cancel it.
        DialogShowRationaleStorage.show(getContext(), request);
    }

    public void onNeverAskAgainStorage() {
        Log.i("LOG >> onNeverAskAgainStorage");
        // After never-ask-again the system prompt no longer appears, so this dialog is what the
        // user sees instead.
        DialogAskProvideStorage.show(getContext());
    }

    public void onPermissionDeniedStorage() {
        // A plain denial is only logged, and the download does not start.
        Log.i("LOG >> onPermissionDeniedStorage");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DetailV5PermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * The player dialog posts the item sticky; it is taken here (while this screen is started) and
     * removed, so no later screen replays it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativePlayerEventBus(NativePlayerEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        // Sticky events stay posted until removed, so the item is taken off the bus before
        // playing.
        EventBus.getDefault().removeStickyEvent(event);
        ActivityHelper.watchWithExoPlayer(this, movix, event.getVideoItem(), mBinding.adBannerViewBottom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedDownloadEventBus(ClickedDownloadEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        // The sticky event is removed so the same download is not started again by a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(event);
        if (playerDialog != null) playerDialog.dismiss();
        // Unlike the older detail screen, this one puts the download behind the storage permission
        // check.
        DetailV5PermissionHelper.checkAndPlay(this, event.getFilePlayer());
    }

    /**
     * Back from the player: the position is kept on the movie for the next resume, the recent
     * lists are told, and the server history is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerLastPositionEventBus(PlayerLastPositionEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        // The position is stored on the movie and in the arguments before anything is posted, so
        // listeners and a recreated screen see the new value.
        movix.setLastPositionV5(event.getLastPosition());
        getArguments().putSerializable("Movix", movix);
        // The recent lists update at once, without waiting for the server.
        EventBus.getDefault().post(new MovieHistoryEventBus(movix));

        // Sent after the local update. Its reply is only logged, so local and server history can
        // differ after a failed send.
        TaskMovieAddHistory task = new TaskMovieAddHistory(movix.getId(), event.getLastPosition(), event.getTotal());
        getCompositeDisposable().add(task.start(new DetailHistoryObserver(task)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedAdEventBus(ClickedAdEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);
        if (dialogClickAd != null && dialogClickAd.isShowing()) {
            dialogClickAd.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportMovixSubmitEventBus(ReportMovixSubmitEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);
        // The sticky event is removed so the confirmation toast shows once.
        EventBus.getDefault().removeStickyEvent(eventBus);
        Toasty.info(getContext(), R.string.msg_after_submitted_report_movix).show();
    }

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(getContext(), mBinding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    public void logScreenView() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding can be null if the view was never made, so the banner is released only when
        // it exists.
        if (mBinding != null) mBinding.adBannerViewBottom.onDestroy();
        // The dialog exists only after a first play.
        if (playerDialog != null) playerDialog.onDestroy();
    }
}
