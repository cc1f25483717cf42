/*
 * Builds the home screen from a stack of movie rows, a promote view, an information banner and a
 * bottom ad. Rows load in setupUI, reload on swipe-to-refresh, and the favorite and recent-watched
 * rows also reload on every onStart. One Handler and Runnable pair debounces the notification
 * badge while the page scrolls. The fragment registers itself on the default EventBus from
 * onCreate to onDestroy and reacts on the main thread to purchase, config, updated-movie and
 * recent-watched events.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.FragmentMainBinding;

import brameno.library.utils.Log;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.constant.SearchType;
import mega.internal.hd.eventbus.BillingPurchasedEventBus;
import mega.internal.hd.eventbus.ConfigDataEventBus;
import mega.internal.hd.eventbus.RefreshRecentWatchedEventBus;
import mega.internal.hd.eventbus.UpdatedMoviesEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.activities.ActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment<FragmentMainBinding> implements SearchType {
    /**
     * Shared by onScrollChanged, which schedules the badge task, and onDestroyView, which cancels
     * it.
     */
    private Handler handler = new Handler();
    private Runnable showNotificationTask = this::showNotificationBadge;


    @Override
    protected void initToolbar() {
        initDefaultToolbar();
        setTitle(com.hzn.lib.R.string.app_name);
        ((ImageView) mBinding.getRoot().findViewById(R.id.btn2)).setImageResource(brameno.library.R.mipmap.ic_bell_white_48dp);
        mBinding.getRoot().findViewById(R.id.btn2).setOnClickListener(this::onBellClicked);

    }

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(this.getContext(), mBinding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's own subscription is switched off, and the fragment registers directly,
        // so events arrive from onCreate until onDestroy whether or not the view exists.
        setEnabledDefaultSubscribeEventBus(false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // These two rows are reloaded on each start rather than in loadMovieLists, so coming back
        // to this screen queries them again.
        mBinding.moviesMyFavorite.showListGenre(this, R.layout.item_movix_small, "SEARCH_FAVORITE", 10, 1);
        mBinding.moviesRecentWatch.showListGenre(this, R.layout.item_movix_small, "SEARCH_RECENT_WATCH", 10, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinding.adBannerViewBottom.onDestroy();
        mBinding.genres.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // A badge task still pending would touch the binding after the view is gone, so it is
        // cancelled first.
        handler.removeCallbacks(showNotificationTask);
        super.onDestroyView();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void setupUI() {
        loadMovieLists();
        mBinding.scrollView.setOnScrollChangeListener(this::onScrollChanged);
        mBinding.swipeRefreshLayout.setOnRefreshListener(this::refreshMovies);

        mBinding.notification.setOnClickListener(this::onNotificationClicked);


        mBinding.promoteView.setupUI(this, Config.getInstance().getPromote());

    }

    private void onBellClicked(View view) {
        ActivityHelper.openNotification(getContext());
    }

    private void showNotificationBadge() {
        mBinding.notification.show();
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
            int oldScrollY) {
        // The badge hides only when the vertical position actually changes.
        if (scrollY != oldScrollY) {
            mBinding.notification.hide();
        }
        // Every scroll callback cancels the pending task and restarts a 600 ms timer. For example,
        // events at 0, 200 and 400 ms leave one task, which shows the badge at 1000 ms.
        handler.removeCallbacks(showNotificationTask);
        handler.postDelayed(showNotificationTask, 600);
    }

    private void refreshMovies() {
        loadMovieLists();
    }

    private void onNotificationClicked(View view) {
        ActivityHelper.openNotification(getContext());
    }

    /**
     * Called from setupUI and from swipe-to-refresh; the favorite and recent rows are not part of
     * it.
     */
    private void loadMovieLists() {

        mBinding.moviesMostWant.showListGenre(this, R.layout.item_movix_small, "SEARCH_MOST_WANT", 30, 2);
        mBinding.moviesAction.showListGenre(this, R.layout.item_movix_small, "SEARCH_GENRE_ACTION", 20, 1);
        mBinding.moviesLastUpdated.showListGenre(this, R.layout.item_movix_small, "SEARCH_LAST_UPDATED", 20, 2);


        mBinding.moviesSciFi.showListGenre(this, R.layout.item_movix_small, "SEARCH_GENRE_SCI_FI", 15, 1);
        mBinding.moviesHorror.showListGenre(this, R.layout.item_movix_small, "SEARCH_GENRE_HORROR", 15, 1);
        mBinding.moviesComedy.showListGenre(this, R.layout.item_movix_small, "SEARCH_GENRE_COMEDY", 15, 1);
        mBinding.moviesCrime.showListGenre(this, R.layout.item_movix_small, "SEARCH_GENRE_CRIME", 15, 1);
        mBinding.moviesAnimation.showListGenre(this, R.layout.item_movix_small, "SEARCH_GENRE_ANIMATION", 15, 1);

        // The refresh spinner is cleared once the row calls above have been issued.
        mBinding.swipeRefreshLayout.setRefreshing(false);
    }

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_NAME", "Main Fragment");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingPurchasedEventBus(BillingPurchasedEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        // After a purchase the bottom banner is hidden and removed from layout.
        mBinding.adBannerViewBottom.hideAd();
        mBinding.adBannerViewBottom.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDataEventBus(ConfigDataEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        // A config update refreshes the banner card and rebuilds the promote view from the latest
        // Config promote data.
        mBinding.informationBannerCardView.refreshUI();

        mBinding.promoteView.setupUI(this, Config.getInstance().getPromote());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatedMoviesEventBus(UpdatedMoviesEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        // Only the last-updated row reloads, with the same arguments loadMovieLists uses for it.
        mBinding.moviesLastUpdated.showListGenre(this, R.layout.item_movix_small, "SEARCH_LAST_UPDATED", 20, 2);
    }

    /**
     * The recent-watched event refreshes the recent row, using the same key as onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRecentWatchedEventBus(RefreshRecentWatchedEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        mBinding.moviesRecentWatch.showListGenre(this, R.layout.item_movix_small, "SEARCH_RECENT_WATCH", 10, 1);
    }

}
