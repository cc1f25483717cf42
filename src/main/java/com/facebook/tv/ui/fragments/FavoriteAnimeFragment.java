/*
 * Shows the user's favorite series as a list that pages in more items on scroll and can be pulled
 * to refresh. setupUI builds an empty adapter and calls loadFavorites. FavoriteLoadObserver then
 * fills the adapter and stores the next-page link in nextPageUrl. Load-more calls loadNextPage,
 * whose FavoriteNextPageObserver appends items and moves that link on. Both observers write
 * animeAdapter and nextPageUrl directly. Favorite changes posted on the event bus add or remove
 * rows live, using the adapter that setupUI creates.
 */
package com.facebook.tv.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.facebook.tv.eventbus.AnimeFavoriteEventBus;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.network.request.RequestTvSeriesNextPage;
import com.facebook.tv.network.task.TaskTvSeriesGetFavorite;
import com.facebook.tv.network.task.TaskTvSeriesNextFavorite;
import com.facebook.tv.ui.adapter.AnimeAdapter;
import com.studio.movies.debug.databinding.FragmentAnimeFavoriteBinding;

import java.util.ArrayList;

import brameno.library.ui.helper.RecyclerViewHelper;
import brameno.library.utils.Log;

import mega.internal.hd.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteAnimeFragment extends BaseFragment<FragmentAnimeFavoriteBinding> {
    /**
     * Created in setupUI and shared with both observers, which clear, fill or append to it; it
     * stays null until setupUI runs.
     */
    AnimeAdapter animeAdapter = null;
    /**
     * Link to the page after the last one received, set by both observers; null or empty means no
     * more pages, so loadNextPage does nothing.
     */
    String nextPageUrl = null;

    public static FavoriteAnimeFragment newInstance() {
        return new FavoriteAnimeFragment();
    }

    @Override
    public void loadAds() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimeFavoriteEventBus(AnimeFavoriteEventBus animeFavoriteEventBus) {
        Log.i("LOG >> EvenBus : " + animeFavoriteEventBus);
        TvSeriesDetail tvSeriesDetail = animeFavoriteEventBus.getDetail();
        if (tvSeriesDetail.isFavorite()) {
            animeAdapter.addFirstItem(tvSeriesDetail);
        } else {
            animeAdapter.removeItem(tvSeriesDetail);
        }
        animeAdapter.notifyDataSetChanged();
        mBinding.layoutRecyclerView.checkList();

        Log.i("Count item : " + animeAdapter.getItemCount());
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_favorite;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's default subscription is turned off and this fragment registers itself
        // here, then unregisters in onDestroy, so events are received from creation to
        // destruction.
        setEnabledDefaultSubscribeEventBus(false);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    public void setupUI() {
        mBinding.title.setText(R.string.my_favorites);
        mBinding.btnBack.setOnClickListener(this::finishActivity);

        // Scrolling near the end asks for the next page, while pull-to-refresh reloads from the
        // first page.
        mBinding.layoutRecyclerView.setupUI(3, new RecyclerViewHelper.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                super.onLoadMore(page, totalItemsCount, view);
                Log.i("page : " + page + "   totalItemsCount : " + totalItemsCount);
                loadNextPage();
            }

            @Override
            public void onRefresh() {
                loadFavorites();
            }
        });

        mBinding.layoutRecyclerView.enableSwipeRefresh(true);

        // The adapter starts empty and must exist before loadFavorites, because the observer fills
        // it in place.
        animeAdapter = new AnimeAdapter(this, new ArrayList<>());
        mBinding.layoutRecyclerView.setAdapter(animeAdapter);

        loadFavorites();
    }

    private void loadFavorites() {
        // Disposes any pending first-page or next-page request, so a late reply cannot change the
        // list after the reload starts.
        getCompositeDisposable().clear();
        // The old list's next page goes too, so load-more waits for the fresh first page.
        nextPageUrl = null;
        TaskTvSeriesGetFavorite task = new TaskTvSeriesGetFavorite();
        // The swipe spinner is dismissed at once and the progress bar shows the load instead;
        // FavoriteLoadObserver hides the bar on success and on error.
        mBinding.layoutRecyclerView.setRefreshing(false);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        getCompositeDisposable().clear();
        getCompositeDisposable().add(task.start(new FavoriteLoadObserver(this, task)));
    }

    private void loadNextPage() {
        // TextUtils.isEmpty treats both null and "" as no further page.
        if (TextUtils.isEmpty(nextPageUrl)) {
            return;
        }
        Log.i("loadMore : " + nextPageUrl);

        TaskTvSeriesNextFavorite task = new TaskTvSeriesNextFavorite(new RequestTvSeriesNextPage(nextPageUrl));
        // Disposes any earlier page request before starting this one; while a first-page load is
        // in flight there is no next page, so that load is never disposed here.
        getCompositeDisposable().clear();
        getCompositeDisposable().add(task.start(new FavoriteNextPageObserver(this, task)));
    }

    private void finishActivity(View view) {
        // The back button closes the whole host activity, not just this fragment.
        getLifecycleActivity().finish();
    }

    @Override
    public void logScreenView() {
    }
}
