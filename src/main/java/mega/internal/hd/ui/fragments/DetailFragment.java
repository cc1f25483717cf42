/*
 * Builds the older detail screen for one Movix passed in through the arguments. setupUI fills the
 * backdrop, info, action buttons and related row. play checks connectivity and the first-watch
 * data warning, then starts TaskPlay, whose DetailPlayObserver passes the sources to
 * showPlayerDialog. The player dialog answers through sticky EventBus events: a native player pick
 * opens ExoPlayer and a download pick starts DownloadService, and each event is removed once
 * handled. Ads load into the bottom banner, which is destroyed with the fragment.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.facebook.ads.model.ContentPlayer;
import com.studio.movies.debug.databinding.FragmentDetailBinding;

import javax.annotation.Nonnull;

import brameno.library.base.MyApplication;
import brameno.library.eventbus.ClickedAdEventBus;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.InternetUtil;
import brameno.library.utils.Log;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.base.BasePlayerFragment;
import mega.internal.hd.eventbus.ClickedDownloadEventBus;
import mega.internal.hd.eventbus.NativePlayerEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.task.TaskPlay;
import mega.internal.hd.services.DownloadService;
import mega.internal.hd.ui.activities.ActivityHelper;
import mega.internal.hd.ui.dialog.DialogSelectPlayer;
import mega.internal.hd.ui.dialog.DialogWarningDataCost;
import mega.internal.hd.utils.DownloadMovixUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The older movie detail screen over the local store: info, the favourite kept locally, related
 * movies from the store, and the player dialog.
 */
public class DetailFragment extends BasePlayerFragment<FragmentDetailBinding> {

    /**
     * Read from the arguments in onCreate; initToolbar and setupUI use it without a null check.
     */
    private Movix movix = null;
    /**
     * Created on the first play reply, then reused for later ones and destroyed in onDestroy.
     */
    private DialogSelectPlayer playerDialog = null;

    public static DetailFragment newInstance(@Nonnull Movix movix) {
        DetailFragment fragment = new DetailFragment();
        Bundle bundle = new Bundle();
        // The "Movix" key must match the one onCreate reads.
        bundle.putSerializable("Movix", movix);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movix = (Movix) getArguments().getSerializable("Movix");
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initToolbar() {
        mBinding.title.setText(movix.getTitleWithYearInHtml());
        mBinding.btnBack.setOnClickListener(v -> getLifecycleActivity().onBackPressed());
    }

    @Override
    public void setupUI() {
        mBinding.progressBar.setVisibility(View.GONE);
        // Falls back to the poster when the featured image is null or empty.
        mBinding.backdrop.setImageURI(TextUtils.isEmpty(movix.getFeaturedImages()) ? movix.getPosterImages() : movix.getFeaturedImages());
        mBinding.detailView.setupUI(movix);
        // Reads and, when absent, creates the movie's local row, so the local favourite shows.
        mBinding.actionButtons.setupUI(this, movix, mBinding.adBannerViewBottom);
        mBinding.related.showRelatedMovies(this, movix, 1, "SEARCH_RELATED_MOVIES", 20);
    }

    /**
     * Offline the shared pre-play check refuses this screen; before the first watch on mobile data
     * only the data-cost warning shows.
     */
    public void play(Movix movix) {
        if (!ApplicationUtil.isOnline(getContext())) {
            InternetUtil.showNoInternet(getContext());
            return;
        }
        if (!MyApplication.getSettingApp().isClickedWatchFirstTime() && ApplicationUtil.isOnlineMobile(getContext())) {
            new DialogWarningDataCost(getContext()).show();
            return;
        }

        // DetailPlayObserver hides this again on an error or a reply while the screen is alive.
        dialogProgress.show();
        TaskPlay task = new TaskPlay(movix.getId());
        // The subscription is added to the fragment's composite disposable, with the observer
        // bound to this task.
        getCompositeDisposable().add(task.start(new DetailPlayObserver(this, task, this::showPlayerDialog)));
    }

    private void showPlayerDialog(@NonNull ContentPlayer contentPlayer) {
        if (playerDialog == null) {
            playerDialog = new DialogSelectPlayer(this, movix, mBinding.adBannerViewBottom);
        }
        playerDialog.show(contentPlayer, movix);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativePlayerEventBus(NativePlayerEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        // Removing the sticky event keeps EventBus from delivering the same pick to a subscriber
        // registered later.
        EventBus.getDefault().removeStickyEvent(event);
        ActivityHelper.watchWithExoPlayer(this, movix, event.getVideoItem(), mBinding.adBannerViewBottom);
    }

    /**
     * Downloads go to the app's own storage, which needs no permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedDownloadEventBus(ClickedDownloadEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        EventBus.getDefault().removeStickyEvent(event);
        if (playerDialog != null) playerDialog.dismiss();
        // The snackbar shows only when start returns true; unlike DetailV5Fragment, no storage
        // permission check comes first.
        if (DownloadService.start(getContext(), event.getFilePlayer())) {
            DownloadMovixUtil.showSnackbarDownloading(getLifecycleActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedAdEventBus(ClickedAdEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);
        // Closes the base fragment's ad-click dialog if it is open when an ad click is reported.
        if (dialogClickAd != null && dialogClickAd.isShowing()) {
            dialogClickAd.dismiss();
        }
    }

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(getContext(), mBinding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    /**
     * Left empty: this screen logs no screen view.
     */
    @Override
    public void logScreenView() {

    }

    /**
     * Left empty: this screen has no scroll-to-top action.
     */
    @Override
    public void scrollToTop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBinding is checked first because it may be null here, so the banner is destroyed only
        // when it exists.
        if (mBinding != null) mBinding.adBannerViewBottom.onDestroy();
        if (playerDialog != null) playerDialog.onDestroy();
    }
}
