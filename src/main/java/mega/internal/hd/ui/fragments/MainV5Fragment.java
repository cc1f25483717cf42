/*
 * Builds a home screen from five configurable block layouts plus a promote view, an information
 * banner and a bottom ad. Each block is set up with a key from "block_1" to "block_5", both in
 * setupUI and on swipe-to-refresh. EventBus registration runs from onCreate to onDestroy, as in
 * the older main screen. Favorite and history events are fanned out to all five blocks, through
 * the "favorite" and "recent" item keys, so the rows change without a full reload.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hzn.lib.R;
import com.studio.movies.debug.databinding.FragmentMainV5Binding;

import brameno.library.utils.Log;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.constant.SearchType;
import mega.internal.hd.eventbus.BillingPurchasedEventBus;
import mega.internal.hd.eventbus.ConfigDataEventBus;
import mega.internal.hd.eventbus.MovieFavoriteEventBus;
import mega.internal.hd.eventbus.MovieHistoryEventBus;
import mega.internal.hd.eventbus.RefreshRecentWatchedEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.ActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainV5Fragment extends BaseFragment<FragmentMainV5Binding> implements SearchType {


    @Override
    protected void initToolbar() {
        initDefaultToolbar();
        setTitle(R.string.app_name);
        ((ImageView) mBinding.getRoot().findViewById(com.caci.hd.movies.R.id.btn2)).setImageResource(brameno.library.R.mipmap.ic_bell_white_48dp);
        mBinding.getRoot().findViewById(com.caci.hd.movies.R.id.btn2).setOnClickListener(this::onBellClicked);
    }

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(this.getContext(), mBinding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class subscription is disabled in favor of a direct registration that lasts
        // until onDestroy.
        setEnabledDefaultSubscribeEventBus(false);
        EventBus.getDefault().register(this);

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

        // The five blocks are released before super.onDestroyView, while the binding still holds
        // them.
        mBinding.layoutBlock1.onDestroy();
        mBinding.layoutBlock2.onDestroy();
        mBinding.layoutBlock3.onDestroy();
        mBinding.layoutBlock4.onDestroy();
        mBinding.layoutBlock5.onDestroy();

        super.onDestroyView();
    }

    @Override
    protected int layoutId() {
        return com.caci.hd.movies.R.layout.fragment_main_v5;
    }

    @Override
    public void setupUI() {
        loadBlocks();
        mBinding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        mBinding.promoteView.setupUI(this, Config.getInstance().getPromote());
    }

    private void onBellClicked(View view) {
        ActivityHelper.openNotification(getContext());
    }

    private void onRefresh() {
        loadBlocks();
    }

    private void loadBlocks() {
        // The spinner is cleared before the blocks are set up again.
        mBinding.swipeRefreshLayout.setRefreshing(false);
        // Each block receives the fragment and its own key, "block_1" through "block_5".
        mBinding.layoutBlock1.setup(this, "block_1");
        mBinding.layoutBlock2.setup(this, "block_2");
        mBinding.layoutBlock3.setup(this, "block_3");
        mBinding.layoutBlock4.setup(this, "block_4");
        mBinding.layoutBlock5.setup(this, "block_5");
    }

    public static MainV5Fragment newInstance() {
        MainV5Fragment fragment = new MainV5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_NAME", "Main Fragment");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingPurchasedEventBus(BillingPurchasedEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        mBinding.adBannerViewBottom.hideAd();
        mBinding.adBannerViewBottom.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDataEventBus(ConfigDataEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        mBinding.informationBannerCardView.refreshUI();
        mBinding.promoteView.setupUI(this, Config.getInstance().getPromote());
    }

    /**
     * This handler only logs; no block is refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRecentWatchedEventBus(RefreshRecentWatchedEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieFavoriteEventBus(MovieFavoriteEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        Movix movix = event.getMovix();
        // The movie's favorite flag decides between adding and removing. The change goes to every
        // block under the "favorite" key, since this fragment does not track which block shows
        // favorites.
        if (movix.isFavorite()) {
            mBinding.layoutBlock1.addItemByKey("favorite", movix);
            mBinding.layoutBlock2.addItemByKey("favorite", movix);
            mBinding.layoutBlock3.addItemByKey("favorite", movix);
            mBinding.layoutBlock4.addItemByKey("favorite", movix);
            mBinding.layoutBlock5.addItemByKey("favorite", movix);
        }
        else {
            mBinding.layoutBlock1.removeItemByKey("favorite", movix);
            mBinding.layoutBlock2.removeItemByKey("favorite", movix);
            mBinding.layoutBlock3.removeItemByKey("favorite", movix);
            mBinding.layoutBlock4.removeItemByKey("favorite", movix);
            mBinding.layoutBlock5.removeItemByKey("favorite", movix);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieHistoryEventBus(MovieHistoryEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        Movix movix = event.getMovix();
        // A history event only adds, under "recent", to all five blocks and never removes.
        mBinding.layoutBlock1.addItemByKey("recent", movix);
        mBinding.layoutBlock2.addItemByKey("recent", movix);
        mBinding.layoutBlock3.addItemByKey("recent", movix);
        mBinding.layoutBlock4.addItemByKey("recent", movix);
        mBinding.layoutBlock5.addItemByKey("recent", movix);
    }

    @Override
    public void logScreenView() {

    }
}
