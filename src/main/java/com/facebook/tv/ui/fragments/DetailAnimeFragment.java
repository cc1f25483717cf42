/*
 * Shows the detail screen for one series. onCreate reads a serialized detail from the arguments,
 * setupUI binds it at once without related items, and loadDetail then requests the full detail;
 * SeriesDetailObserver stores the reply and calls bindDetail again with the related list. Each
 * bind rebuilds three pager pages (detail, episodes, related) and their tabs. EventBus subscribers
 * start a play request when an episode is clicked, answered by EpisodePlayObserver. They also save
 * the watch position into the history metadata and send it to the server. Favorite toggling goes
 * through FavoriteObserver, and every network subscription is added to the base class's composite
 * disposable.
 */
package com.facebook.tv.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.caci.hd.movies.R;
import com.facebook.tv.eventbus.AnimeHistoryEventBus;
import com.facebook.tv.eventbus.ClickedEpisodeEventBus;
import com.facebook.tv.eventbus.RefreshEpisodeEventBus;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.network.model.TvSeriesEpisode;
import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.model.TvSeriesPlayer;
import com.facebook.tv.network.request.RequestTvSeriesAddFavorite;
import com.facebook.tv.network.request.RequestTvSeriesAddHistory;
import com.facebook.tv.network.request.RequestTvSeriesDetail;
import com.facebook.tv.network.task.TaskTvSeriesAddFavorite;
import com.facebook.tv.network.task.TaskTvSeriesAddHistory;
import com.facebook.tv.network.task.TaskTvSeriesDetail;
import com.facebook.tv.network.task.TaskTvSeriesPlay;
import com.facebook.tv.ui.views.AnimeDetailActionButtonsView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kelin.translucentbar.library.TranslucentBarManager;
import com.studio.movies.debug.databinding.FragmentAnimeDetailBinding;

import es.dmoral.toasty.Toasty;

import io.alterac.blurkit.BlurKit;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import brameno.exoplayerview.eventbus.PlayerLastPositionEventBus;
import brameno.library.base.BaseViewPagerFragment;
import brameno.library.base.MyApplication;
import brameno.library.base.dialog.BaseMaterialDialogBuilder;
import brameno.library.eventbus.ClickedAdEventBus;
import brameno.library.ui.adapter.ViewPager2Adapter;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.FrescoUtil;
import brameno.library.utils.InternetUtil;
import brameno.library.utils.Log;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.base.BasePlayerFragment;
import mega.internal.hd.constant.SearchType;
import mega.internal.hd.eventbus.ReportMovixSubmitEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.dialog.DialogSelectPlayer;
import mega.internal.hd.ui.dialog.DialogWarningDataCost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailAnimeFragment extends BasePlayerFragment<FragmentAnimeDetailBinding> implements SearchType {

    /**
     * Released in onDestroy when it is set.
     */
    private DialogSelectPlayer playerDialog = null;
    /**
     * Package-private so the observers can read it and replace it: SeriesDetailObserver swaps in
     * the server's detail, and FavoriteObserver flips its favorite flag.
     */
    TvSeriesDetail tvSeriesDetail = null;
    /**
     * Null until onCreateOptionsMenu runs; setShareVisible does nothing while it is null.
     */
    private Menu optionsMenu;
    /**
     * Episode whose play was last requested. onPlayerLastPositionEventBus uses its id as the
     * history key, and an empty id if no episode was clicked yet.
     */
    private TvSeriesEpisode selectedEpisode = null;
    /**
     * Order matters: index 1 must be the episodes page, because the tab strategy puts the episode
     * badge on position 1.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    private ViewPager2Adapter pagerAdapter = null;

    private void onBackClicked(View view) {
        getLifecycleActivity().onBackPressed();
    }

    /**
     * setupUI passes false, so the progress bar shows during the first load; true would skip it.
     * SeriesDetailObserver hides the bar on success, failure and error.
     */
    private void loadDetail(boolean forceLoadDetail) {
        if (!forceLoadDetail)
            mBinding.progressBar.setVisibility(View.VISIBLE);

        // The request uses the id of the current tvSeriesDetail, so onCreate must have set it
        // before this runs.
        TaskTvSeriesDetail task = new TaskTvSeriesDetail(new RequestTvSeriesDetail(tvSeriesDetail.getId()));
        getCompositeDisposable().add(task.start(new SeriesDetailObserver(this, task)));
    }

    private void skipSetup() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_detail;
    }

    /**
     * The share item is visible only while the toolbar is collapsed. The null check covers offset
     * callbacks that arrive before the menu is inflated.
     */
    private void setShareVisible(boolean visible) {
        if (this.optionsMenu != null) {
            MenuItem shareMenuItem = this.optionsMenu.findItem(R.id.menuShare);
            shareMenuItem.setVisible(visible);
        }
    }

    /**
     * Called by EpisodePlayObserver when a play reply has no players. The dialog appears only if
     * the server sent a non-empty message title.
     */
    final void showPlayerMessage(TvSeriesPlayer result) {
        if (!TextUtils.isEmpty(result.getMsgTitle())) {
            BaseMaterialDialogBuilder
                    .newInstance(getContext())
                    .titleColorRes(brameno.library.R.color.textViewColor)
                    .contentColorRes(R.color.textViewHeaderColor)
                    .title(result.getMsgTitle())
                    .content(result.getMsgContent())
                    .iconRes(R.mipmap.ic_launcher_round)
                    .positiveText(brameno.library.R.string.gotIt)
                    .show();
        }
    }

    /**
     * related is null on the first bind from setupUI and is the server's block list on the rebind
     * from SeriesDetailObserver.
     */
    final void bindDetail(@Nullable List<TvSeriesGroupDetail> related) {
        // The blurred backdrop is set only when the poster bitmap is already in Fresco's cache;
        // otherwise blurImage keeps what it had. Radius 25 goes straight to BlurKit.
        Bitmap bitmap = FrescoUtil.getBitmapFromCache(tvSeriesDetail.getImage());
        if (bitmap != null) {
            Bitmap blur = BlurKit.getInstance().blur(bitmap, 25);
            if (blur != null) mBinding.blurImage.setImageBitmap(blur);
        }

        if (!TextUtils.isEmpty(tvSeriesDetail.getType())) {
            mBinding.type.setText(tvSeriesDetail.getType());
            mBinding.type.setVisibility(View.VISIBLE);
        } else {
            mBinding.type.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(tvSeriesDetail.getQuality())) {
            mBinding.quality.setText(tvSeriesDetail.getQuality());
            mBinding.quality.setVisibility(View.VISIBLE);
        } else {
            mBinding.quality.setVisibility(View.GONE);
        }

        mBinding.poster.setImageURI(tvSeriesDetail.getImage());
        mBinding.title.setText(tvSeriesDetail.getTitle());
        mBinding.actionButtons.setupUI(this, tvSeriesDetail);

        Log.i(tvSeriesDetail.toPrettyJson());

        // The label falls back to the string resource, and videoGroup wins over videos when both
        // have entries. For example, videos with count 12 and label "A" plus videoGroup with count
        // 3 and label "B" gives "B".
        String episodesLabel = getString(R.string.episodes);
        if (tvSeriesDetail.getVideos() != null && tvSeriesDetail.getVideos().getCountVideo() > 0) {
            episodesLabel = tvSeriesDetail.getVideos().getLabel();
        }
        if (tvSeriesDetail.getVideoGroup() != null && tvSeriesDetail.getVideoGroup().getCountVideo() > 0) {
            episodesLabel = tvSeriesDetail.getVideoGroup().getLabel();
        }
        // The pages are cleared and rebuilt so the rebind with related items replaces the first
        // set instead of adding three more.
        pageFragments.clear();
        pageFragments.add(PagerDetailAnimeFragment.newInstance(tvSeriesDetail, getString(brameno.library.R.string.detail)));
        pageFragments.add(PagerEpisodeAnimeFragment.newInstance(tvSeriesDetail, episodesLabel));
        pageFragments.add(PagerMoreAnimeFragment.newInstance(related, getString(R.string.related)));

        pagerAdapter = new ViewPager2Adapter(getBaseFragmentActivity(), pageFragments);

        // The current tab is read before the new adapter is installed and restored after it, so a
        // rebind keeps the user on the same page.
        int selectItem = mBinding.viewPager.getCurrentItem();
        // The offscreen limit equals the page count (3), so all pages stay created.
        mBinding.viewPager.setOffscreenPageLimit(pageFragments.size());
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.viewPager.setCurrentItem(selectItem);

        // Old tabs are removed before a new mediator attaches, so a rebind does not leave tabs
        // from the previous bind.
        mBinding.tabLayout.removeAllTabs();
        new TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(((BaseViewPagerFragment) pageFragments.get(position)).getTitle());
                // The badge follows the same precedence as the label: the videoGroup count
                // overwrites the videos count. removeBadge comes first, so a rebind where both
                // counts are zero clears an old badge.
                if (position == 1) {
                    tab.removeBadge();
                    if (tvSeriesDetail.getVideos() != null && tvSeriesDetail.getVideos().getCountVideo() > 0) {
                        tab.getOrCreateBadge().setNumber(tvSeriesDetail.getVideos().getCountVideo());
                    }
                    if (tvSeriesDetail.getVideoGroup() != null && tvSeriesDetail.getVideoGroup().getCountVideo() > 0) {
                        tab.getOrCreateBadge().setNumber(tvSeriesDetail.getVideoGroup().getCountVideo());
                    }
                }
            }
        }).attach();
    }

    /**
     * The detail is stored under "TvSeriesDetail", which onCreate reads back and FavoriteObserver
     * overwrites after a toggle.
     */
    public static DetailAnimeFragment newInstance(@Nonnull TvSeriesDetail detail) {
        DetailAnimeFragment fragment = new DetailAnimeFragment();
        Bundle bundleParams = new Bundle();
        bundleParams.putSerializable("TvSeriesDetail", detail);
        bundleParams.putString("PAGE_NAME", "Main Fragment");
        fragment.setArguments(bundleParams);
        return fragment;
    }

    /**
     * When offline, it returns before the progress dialog opens. The request asks for the opposite
     * of the current flag, and FavoriteObserver flips the local flag only after the server
     * confirms.
     */
    public void checkAddOrDeleteFavorite(AnimeDetailActionButtonsView.Callback callback) {
        if (!ApplicationUtil.isOnline(getContext())) {
            InternetUtil.showNoInternet(getContext());
            return;
        }

        dialogProgress.show();

        TaskTvSeriesAddFavorite task = new TaskTvSeriesAddFavorite(new RequestTvSeriesAddFavorite(tvSeriesDetail.getId(), !tvSeriesDetail.isFavorite()));
        getCompositeDisposable().add(task.start(new FavoriteObserver(this, task, callback)));
    }

    @Override
    protected void initToolbar() {
        // The title is taken from the detail at this moment and captured by the listener, so later
        // rebinds do not change the collapsed title.
        getBaseFragmentActivity().setSupportActionBar(mBinding.toolbar);

        ActionBar actionBar = getBaseFragmentActivity().getSupportActionBar();
        final String title = tvSeriesDetail.getTitle();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);

        mBinding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Listener state: titleVisible starts true, so the first expanded offset runs the hide
            // branch once.
            boolean titleVisible = true;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // On the first callback the scroll range is cached and never refreshed, and share
                // starts hidden.
                if (totalScrollRange == -1) {
                    setShareVisible(false);
                    ViewCompat.setElevation(mBinding.tabLayout, getResources().getDimension(brameno.library.R.dimen.toolbar_elevation_too_small));
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // The toolbar counts as collapsed when 130 px or less of the range remains. With a
                // range of 500, an offset of -400 leaves 100, so share shows, elevation rises and
                // the title is set; an offset of -100 leaves 400, which takes the else branch.
                if (totalScrollRange + verticalOffset <= 130) {
                    titleVisible = true;
                    setShareVisible(true);
                    ViewCompat.setElevation(mBinding.tabLayout, getResources().getDimension(brameno.library.R.dimen.toolbar_elevation));
                    mBinding.collapsingToolbarLayout.setTitle(title);
                } else if (titleVisible) {
                    titleVisible = false;
                    setShareVisible(false);
                    ViewCompat.setElevation(mBinding.tabLayout, getResources().getDimension(brameno.library.R.dimen.toolbar_elevation_too_small));
                    mBinding.collapsingToolbarLayout.setTitle(" ");
                }
            }
        });
    }

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(getContext(), mBinding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    /**
     * Closes the base class's ad-click dialog if it is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedAdEventBus(ClickedAdEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);

        if (dialogClickAd != null && dialogClickAd.isShowing()) {
            dialogClickAd.dismiss();
        }
    }

    /**
     * Checks run in order: offline shows the no-internet notice. A first-time watch on mobile data
     * shows the data-cost warning and stops. Only otherwise does the play request start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickedEpisodeEventBus(ClickedEpisodeEventBus eventBus) {

        if (!ApplicationUtil.isOnline(getContext())) {
            InternetUtil.showNoInternet(getContext());
            return;
        }

        if (!MyApplication.getSettingApp().isClickedWatchFirstTime()) {
            if (ApplicationUtil.isOnlineMobile(getContext())) {
                new DialogWarningDataCost(getContext()).show();
                return;
            }
        }

        dialogProgress.show();

        // Stored before the request so that a later position event can key the history by this
        // episode.
        selectedEpisode = eventBus.getEpisode();

        TvSeriesEpisode episode = eventBus.getEpisode();
        TaskTvSeriesPlay task = new TaskTvSeriesPlay(episode.getId());
        getCompositeDisposable().add(task.start(new EpisodePlayObserver(this, task, episode)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; getArguments would be null otherwise.
        tvSeriesDetail = (TvSeriesDetail) getArguments().getSerializable("TvSeriesDetail");

        // Failures here are only logged, so the fragment still opens without its menu.
        try {
            setHasOptionsMenu(true);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public void logScreenView() {

    }

    /**
     * Share starts hidden; the app bar offset listener reveals it once the toolbar collapses.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail, menu);
        this.optionsMenu = menu;
        setShareVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the bottom banner, which loadAds filled, and the player dialog if one was created.
        mBinding.adBannerViewBottom.onDestroy();

        if (playerDialog != null) playerDialog.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Sharing does not consume the event; the item is still passed to super.
        if (item.getItemId() == R.id.menuShare) {
            tvSeriesDetail.shareAnime(getContext());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the watch position locally, refreshes the episode list and sends it to the server. For
     * example, lastPosition 90000 and total 1440000 store "90000/1440000" under the episode id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerLastPositionEventBus(PlayerLastPositionEventBus event) {
        Log.i("LOG >> EvenBus : " + event);

        String seriesID = tvSeriesDetail.getId();
        String episodeID = selectedEpisode == null ? "" : selectedEpisode.getId();
        long lastPosition = event.getLastPosition();
        long videoDuration = event.getTotal();
        String time = String.format("%s/%s", lastPosition, videoDuration);
        // Requires the detail's history and its metadata map to be non-null.
        tvSeriesDetail.getHistory().getMetadata().put(episodeID, time);

        // Only the episodes page is refreshed. The refresh event is posted once for each such
        // page, and the list holds one.
        for (Fragment fragment : pageFragments) {
            if (fragment instanceof PagerEpisodeAnimeFragment) {
                PagerEpisodeAnimeFragment fragmentEpisode = (PagerEpisodeAnimeFragment) fragment;
                fragmentEpisode.notifyDataSetChanged();

                EventBus.getDefault().post(new RefreshEpisodeEventBus());
            }
        }

        // Sends the updated detail, with its new history entry, to other subscribers.
        EventBus.getDefault().post(new AnimeHistoryEventBus(tvSeriesDetail));

        // The history request carries the series id, the flag true, the episode id and both
        // position values.
        TaskTvSeriesAddHistory task = new TaskTvSeriesAddHistory(new RequestTvSeriesAddHistory(seriesID, true, episodeID, lastPosition, videoDuration));
        getCompositeDisposable().add(task.start(new HistoryObserver(this, task)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportMovixSubmitEventBus(ReportMovixSubmitEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);
        Toasty.info(getContext(), R.string.msg_after_submitted_report_movix).show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TranslucentBarManager barManager = new TranslucentBarManager(this);
        // Makes the status bar translucent over this view, tinted with colorPrimaryDark.
        barManager.transparent(this, view, R.color.colorPrimaryDark);
    }

    /**
     * The order matters: bind what the arguments hold so the screen is filled at once, wire the
     * back button, then fetch the full detail that triggers the second bind.
     */
    @Override
    public void setupUI() {
        skipSetup();

        bindDetail(null);

        mBinding.back.setOnClickListener(view -> onBackClicked(view));

        loadDetail(false);
    }

    @Override
    public void scrollToTop() {

    }
}
