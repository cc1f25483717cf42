/*
 * Anime home screen. setupUI renders cached home data when offline, then always starts a network
 * load. The load's observer fills four block rows and the genre, season and type chip lists, then
 * clears the progress bar. Pull-to-refresh repeats the load. The fragment registers on the default
 * EventBus in onCreate and unregisters in onDestroy. It reacts to a billing purchase by removing
 * the bottom banner, and to config data by refreshing the information and promotion views. Toolbar
 * buttons open search, notifications and the support page.
 */
package com.facebook.tv.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.model.TvSeriesHome;
import com.facebook.tv.network.task.TaskTvSeriesHome;
import com.facebook.tv.ui.activities.ActivityHelperAnime;
import com.facebook.tv.ui.views.RecyclerAnimeView;
import com.hzn.lib.R;
import com.studio.movies.debug.databinding.FragmentAnimeMainBinding;

import java.util.List;

import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.Log;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.constant.SearchType;
import mega.internal.hd.eventbus.BillingPurchasedEventBus;
import mega.internal.hd.eventbus.ConfigDataEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.activities.ActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainAnimeFragment extends BaseFragment<FragmentAnimeMainBinding> implements SearchType {

    /**
     * Every section is rebuilt from scratch, so a cached render followed by a network render
     * leaves only the newer data. The method is synchronized, so two callers never fill the same
     * containers at once.
     */
    final synchronized void showHome(TvSeriesHome home, boolean isCache) {
        showBlock(mBinding.layoutBlock1, home.getBlock_1());
        showBlock(mBinding.layoutBlock2, home.getBlock_2());
        showBlock(mBinding.layoutBlock3, home.getBlock_3());
        showBlock(mBinding.layoutBlock4, home.getBlock_4());
        mBinding.genres.updateUI(home.getGenres(), 0L, item -> onGenreClick(item));
        mBinding.seasons.updateUI(home.getSeasons(), 0L, item -> onSeasonClick(item));
        mBinding.types.updateUI(home.getTypes(), 0L, item -> onTypeClick(item));

    }

    /**
     * Chip items arrive typed as Object; their toString() is what gets passed on as the genre,
     * season or type key.
     */
    private void onGenreClick(final Object item) {
        ActivityHelperAnime.clickOnGenre(getContext(), item.toString());
    }

    private void onSeasonClick(final Object item) {
        ActivityHelperAnime.clickOnSeason(getContext(), item.toString());
    }

    private void onTypeClick(final Object item) {
        ActivityHelperAnime.clickOnType(getContext(), item.toString());
    }

    private void onNotificationClick(View view) {
        ActivityHelper.openNotification(getContext());
    }

    private void onSearchClick(View view) {
        ActivityHelperAnime.openSearchAnimeActivity(getContext());
    }

    private void onRefresh() {
        loadHome();
    }

    /**
     * The swipe spinner is stopped immediately, so only the progress bar shows loading, and
     * HomeLoadObserver hides that bar again. The task's subscription is added to the fragment's
     * composite disposable together with its other work.
     */
    private void loadHome() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.swipeRefreshLayout.setRefreshing(false);

        TaskTvSeriesHome task = new TaskTvSeriesHome();
        getCompositeDisposable().add(task.start(new HomeLoadObserver(this, task)));
    }

    /**
     * Replaces the container's children with one horizontal RecyclerAnimeView per group. A null or
     * empty list hides the container rather than leaving an empty gap. For example, a block with
     * two groups gets two child views and becomes VISIBLE.
     */
    private void showBlock(LinearLayout container, List<TvSeriesGroupDetail> list) {
        container.removeAllViews();
        if (list != null && list.size() > 0) {
            for (TvSeriesGroupDetail item : list) {
                final RecyclerAnimeView blockView = new RecyclerAnimeView(getContext());
                blockView.showListHorizontal(this, item);
                container.addView(blockView);
            }
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void logScreenView() {

    }

    @Override
    protected int layoutId() {
        return com.caci.hd.movies.R.layout.fragment_anime_main;
    }

    @Override
    protected void initToolbar() {
        initDefaultToolbar();
        setTitle(R.string.app_name);

        ((ImageView) mBinding.getRoot().findViewById(com.caci.hd.movies.R.id.btn2))
                .setImageResource(brameno.library.R.mipmap.ic_bell_white_48dp);
        // btn2 becomes the notification button with a bell icon, and btn0 becomes search with
        // whatever icon the layout gives it.
        mBinding.getRoot().findViewById(com.caci.hd.movies.R.id.btn2).setOnClickListener(v -> onNotificationClick(v));
        mBinding.getRoot().findViewById(com.caci.hd.movies.R.id.btn0).setOnClickListener(v -> onSearchClick(v));
        // The anime app has no downloads: btn1 opens the support page (tiles, own lists, promoted apps).
        ((ImageView) mBinding.getRoot().findViewById(com.caci.hd.movies.R.id.btn1)).setImageResource(com.caci.hd.movies.R.drawable.ic_more_24dp);
        mBinding.getRoot().findViewById(com.caci.hd.movies.R.id.btn1).setOnClickListener(v -> ActivityHelperAnime.openSupport(getLifecycleActivity()));
    }

    @Override
    public void loadAds() {
        // Loads the bottom banner with the ad-place settings held by Config.
        AdPlaceBilling.loadBottomAd(getContext(), mBinding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingPurchasedEventBus(BillingPurchasedEventBus message) {
        Log.i("LOG >> EvenBus : " + message);
        mBinding.adBannerViewBottom.hideAd();
        mBinding.adBannerViewBottom.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setEnabledDefaultSubscribeEventBus(false);// FYI customize unregister event bus at onDestroy()
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The banner and genre views get an explicit onDestroy before the bus registration made in
        // onCreate is undone.
        mBinding.adBannerViewBottom.onDestroy();
        mBinding.genres.onDestroy();
        EventBus.getDefault().unregister(this);// use this if onCreate call register
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDataEventBus(ConfigDataEventBus message) {
        Log.i("LOG >> EvenBus : " + message);
        mBinding.informationBannerCardView.refreshUI();
        mBinding.promoteView.setupUI(this, Config.getInstance().getPromote());
    }

    @Override
    public void setupUI() {
        // When offline, the last cached home is drawn first so the screen is not empty. The
        // network load still starts, and if it fails the cached content stays on screen.
        if (!ApplicationUtil.isOnline(getContext())) {
            showHome(TvSeriesHome.getCache(), true);
        }
        loadHome();

        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        // Before the config is loaded there is nothing to promote; onHomeDataEventBus fills it in.
        Config config = Config.getInstance();
        mBinding.promoteView.setupUI(this, config == null ? null : config.getPromote());
    }

    /**
     * Factory that stores the page name in the arguments bundle; Android keeps fragment arguments
     * when it recreates the fragment.
     */
    public static MainAnimeFragment newInstance() {
        final Bundle args = new Bundle();
        args.putString("PAGE_NAME", "Main Fragment");
        MainAnimeFragment fragment = new MainAnimeFragment();
        fragment.setArguments(args);
        return fragment;
    }


}
