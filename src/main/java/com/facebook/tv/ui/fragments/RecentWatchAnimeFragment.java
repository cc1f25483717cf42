/*
 * Shows the user's recently watched series as a list that loads the first page of history with
 * TaskTvSeriesGetHistory and later pages with TaskTvSeriesNextHistory as the list scrolls. The two
 * observer classes write their results straight into this fragment's adapter, nextPage and
 * binding, which is why those members are package-visible. The observers set nextPage and
 * loadNextHistoryPage reads it, so more pages load only after a page has supplied a cursor. The
 * fragment listens on the default EventBus from onCreate until onDestroy, and each history event
 * moves the watched item to the front of the list.
 */
package com.facebook.tv.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.facebook.tv.eventbus.AnimeHistoryEventBus;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.network.request.RequestTvSeriesNextPage;
import com.facebook.tv.network.task.TaskTvSeriesGetHistory;
import com.facebook.tv.network.task.TaskTvSeriesNextHistory;
import com.facebook.tv.ui.adapter.AnimeAdapter;
import com.studio.movies.debug.databinding.FragmentAnimeFavoriteBinding;

import java.util.ArrayList;

import brameno.library.ui.helper.RecyclerViewHelper;
import brameno.library.utils.Log;

import mega.internal.hd.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentWatchAnimeFragment extends BaseFragment<FragmentAnimeFavoriteBinding> {

    /**
     * Created in setupUI. RecentWatchHistoryObserver clears and refills it,
     * RecentWatchNextHistoryObserver appends to it, and the event handler reorders it.
     */
    AnimeAdapter adapter = null;
    /**
     * Server-supplied cursor for the following page of history; while it is null or empty,
     * load-more requests nothing.
     */
    String nextPage = null;

    public static RecentWatchAnimeFragment newInstance() {
        return new RecentWatchAnimeFragment();
    }

    private void closeScreen(View view) {
        getLifecycleActivity().finish();
    }

    private void loadHistory() {
        // Clearing the disposables drops any page load still in flight, so an old page cannot be
        // appended after the new first page arrives.
        getCompositeDisposable().clear();
        // The old list's next page goes too, so load-more waits for the fresh first page.
        nextPage = null;
        TaskTvSeriesGetHistory task = new TaskTvSeriesGetHistory();
        // The swipe spinner is turned off at once, and the progress bar shows the reload until an
        // observer hides it again.
        mBinding.layoutRecyclerView.setRefreshing(false);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        getCompositeDisposable().clear();
        getCompositeDisposable().add(task.start(new RecentWatchHistoryObserver(RecentWatchAnimeFragment.this, task)));
    }

    /**
     * Each call clears the composite disposable first, so only one page request is ever in flight.
     * Starting this one cancels an earlier page load; during a refresh nextPage is null, so a
     * refresh is never cancelled.
     */
    private void loadNextHistoryPage() {
        if (!TextUtils.isEmpty(nextPage)) {
            Log.i("loadMore : " + nextPage);
            TaskTvSeriesNextHistory task = new TaskTvSeriesNextHistory(new RequestTvSeriesNextPage(nextPage));
            getCompositeDisposable().clear();
            // The observer keeps a reference to this fragment so it can set nextPage and append to
            // the adapter when the response arrives.
            getCompositeDisposable().add(task.start(new RecentWatchNextHistoryObserver(RecentWatchAnimeFragment.this, task)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimeHistoryEventBus(final AnimeHistoryEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        TvSeriesDetail item = event.getDetail();
        // Removing the item before adding it first puts it at the head of the list. The full
        // notify is needed because positions may change anywhere in the list.
        adapter.removeItem(item);
        adapter.addFirstItem(item);
        adapter.notifyDataSetChanged();
        mBinding.layoutRecyclerView.checkList();
        Log.i("Count item : " + adapter.getItemCount());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in the base class is turned off and done here by hand instead. It is paired
        // with the unregister in onDestroy so the default bus drops its reference to this
        // fragment.
        setEnabledDefaultSubscribeEventBus(false);
        EventBus.getDefault().register(RecentWatchAnimeFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(RecentWatchAnimeFragment.this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_favorite;
    }

    @Override
    public void logScreenView() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void setupUI() {
        mBinding.title.setText(R.string.recent_watch);
        mBinding.btnBack.setOnClickListener(view -> closeScreen(view));

        // Scrolling near the end calls loadNextHistoryPage, and pull-to-refresh calls loadHistory,
        // which replaces the list from the first page.
        mBinding.layoutRecyclerView.setupUI(3, new RecyclerViewHelper.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, @Nullable RecyclerView rv) {
                super.onLoadMore(page, totalItemsCount, rv);
                Log.i("page : " + page + "   totalItemsCount : " + totalItemsCount);
                loadNextHistoryPage();
            }

            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
        mBinding.layoutRecyclerView.enableSwipeRefresh(true);
        adapter = new AnimeAdapter(this, new ArrayList<>());
        mBinding.layoutRecyclerView.setAdapter(adapter);

        // The first load runs once the adapter is attached, so the observer always has a list to
        // fill.
        loadHistory();
    }

    @Override
    public void loadAds() {

    }
}
