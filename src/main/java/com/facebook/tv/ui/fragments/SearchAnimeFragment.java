/*
 * Searches series by title, filter dialog and sort menu. When it is created with a
 * TvSeriesGroupDetail, it instead lists that group, using the group's own filter and a fixed
 * title. Each path ends in performSearch, which sends the shared filter as the request. Typing,
 * sorting and the first load go through a 300 ms debounce on the handler, while a changed filter
 * from the dialog searches at once. SearchResultObserver replaces the list and
 * SearchNextPageObserver appends to it, and both write this fragment's adapter, nextPage, filter
 * and binding directly. Each new request clears the composite disposable first, so only the latest
 * request delivers results.
 */
package com.facebook.tv.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.facebook.tv.eventbus.AnimeFilterEventBus;
import com.facebook.tv.network.model.TvSeriesFilter;
import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.model.TvSeriesHome;
import com.facebook.tv.network.request.RequestTvSeriesNextPage;
import com.facebook.tv.network.request.RequestTvSeriesSearch;
import com.facebook.tv.network.task.TaskTvSeriesNextPage;
import com.facebook.tv.network.task.TaskTvSeriesSearch;
import com.facebook.tv.ui.adapter.AnimeAdapter;
import com.studio.movies.debug.databinding.FragmentAnimeSearchBinding;

import java.util.ArrayList;
import java.util.Map;

import brameno.library.listener.MyTextWatcherListener;
import brameno.library.ui.helper.RecyclerViewHelper;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.Log;
import brameno.library.widget.MyPopupMenu;

import mega.internal.hd.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAnimeFragment extends BaseFragment<FragmentAnimeSearchBinding> {

    /**
     * The value is in milliseconds for postDelayed. For example, typing "ab" and then "abc" within
     * 300 ms sends one search, for "abc".
     */
    private final long debounceDelay = 300;
    private Handler handler = new Handler();
    /**
     * A single Runnable instance is kept so that removeCallbacks can find and cancel the pending
     * search.
     */
    private Runnable searchRunnable = () -> runDelayedSearch();

    AnimeAdapter adapter = null;
    /**
     * Current query state. Its title comes from the search box and its order from the sort menu,
     * and the filter dialog event or a group's filter replaces the whole object.
     */
    TvSeriesFilter filter = TvSeriesFilter.buildWithDefaultSort();
    String nextPage = null;

    public static SearchAnimeFragment newInstance() {
        return new SearchAnimeFragment();
    }

    private void doSearch() {
        nextPage = null;
        // The text is read when the debounced search runs, not when it was scheduled, so the
        // latest typing is what gets searched. In group mode this still copies the hidden box's
        // text into the group filter's title.
        String keySearch = mBinding.search.getText().toString();
        Log.i("doSearch : " + keySearch);
        filter.setTitle(keySearch);
        performSearch();
    }

    private void runDelayedSearch() {
        doSearch();
    }

    private void showFilterDialog(View view) {
        FilterAnimeFragment.newInstance(filter).show(getChildFragmentManager(), FilterAnimeFragment.class.getSimpleName());
    }

    private boolean onSortItemSelected(final MenuItem item) {
        String sortByName = item.getTitle().toString();
        // Menu titles are the keys of the cached sorts map, as added in showSortMenu, so each
        // title maps back to its order value. A title not in the map leaves the filter unchanged
        // and schedules no search.
        String sortByValue = TvSeriesHome.getCache().getSorts().get(sortByName);
        Log.i(item + " => " + sortByValue);
        if (sortByValue != null) {
            filter.setOrderByValue(sortByValue);
            filter.setOrderByKey(sortByName);
            scheduleSearch();
        }
        return false;
    }

    private void showSortMenu(View view) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
        MyPopupMenu menu = new MyPopupMenu(ctw, view, Gravity.TOP | Gravity.END);
        Map<String, String> sorts = TvSeriesHome.getCache().getSorts();
        // One menu item is added per sort name, in the iteration order of the cached map.
        for (Map.Entry<String, String> entry : sorts.entrySet()) {
            menu.getMenu().add(entry.getKey());
        }

        menu.setOnMenuItemClickListener(item -> onSortItemSelected(item));

        menu.show();
    }

    private void closeScreen(View view) {
        getLifecycleActivity().finish();
    }

    private void closeSearchBar(View view) {
        getLifecycleActivity().finish();
    }

    private void clearSearchText(View view) {
        ApplicationUtil.showKeyboard(getContext(), mBinding.search);
        // Setting empty text fires the text watcher with length 0, which schedules a search with
        // an empty title.
        mBinding.search.setText("");
    }

    private void loadNextResults() {
        // If the last page gave no cursor, nothing is requested, which ends paging for the current
        // query.
        if (!TextUtils.isEmpty(nextPage)) {
            Log.i("loadMore : " + nextPage);
            TaskTvSeriesNextPage task = new TaskTvSeriesNextPage(new RequestTvSeriesNextPage(nextPage));
            // Clearing cancels any other request in flight, including a first-page search whose
            // results would otherwise replace the appended list.
            getCompositeDisposable().clear();
            getCompositeDisposable().add(task.start(new SearchNextPageObserver(SearchAnimeFragment.this, task)));
        }
    }

    private void scheduleSearch() {
        // Pending requests are cancelled at once, before the delay, so a stale response cannot
        // land while the new search waits. The removeCallbacks and postDelayed pair then restarts
        // the full 300 ms window.
        getCompositeDisposable().clear();
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, debounceDelay);
    }

    /**
     * nextPage is not reset here. Both callers, doSearch and the filter event, clear it before
     * calling.
     */
    private void performSearch() {
        RequestTvSeriesSearch param = new RequestTvSeriesSearch(filter);
        Log.i("Request : " + filter.toPrettyJson());
        TaskTvSeriesSearch task = new TaskTvSeriesSearch(param);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        getCompositeDisposable().clear();
        getCompositeDisposable().add(task.start(new SearchResultObserver(SearchAnimeFragment.this, task)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimeFilterEventBus(final AnimeFilterEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        // Filters are treated as the same when their hashCodes are equal, and in that case no
        // request is sent.
        if (filter.hashCode() != event.getFilter().hashCode()) {
            filter = event.getFilter();
            // As in doSearch, the old query's next page must not be loaded for the new one.
            nextPage = null;
            performSearch();
        } else {
            Log.i("Previous filter is same same new filter.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending search is removed here as well as in onDestroyView, so it cannot run and
        // read mBinding after the screen is torn down.
        handler.removeCallbacks(searchRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(searchRunnable);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_search;
    }

    @Override
    public void logScreenView() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void setupUI() {
        mBinding.filter.setOnClickListener(view -> showFilterDialog(view));
        mBinding.btnSort.setOnClickListener(view -> showSortMenu(view));
        mBinding.btnBack.setOnClickListener(view -> closeScreen(view));
        mBinding.layoutSearchBar.setStartIconOnClickListener(view -> closeSearchBar(view));
        mBinding.layoutSearchBar.setEndIconOnClickListener(view -> clearSearchText(view));
        mBinding.search.addTextChangedListener(new MyTextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single character cancels requests without searching, while empty text or two
                // or more characters schedule a search. For example, "a" cancels, "ab" schedules,
                // and clearing the box back to "" schedules.
                if (s.length() < 2 && s.length() != 0) {
                    getCompositeDisposable().clear();
                } else {
                    scheduleSearch();
                }
            }
        });

        mBinding.layoutRecyclerView.setupUI(3, new RecyclerViewHelper.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, @Nullable RecyclerView rv) {
                super.onLoadMore(page, totalItemsCount, rv);
                Log.i("page : " + page + "   totalItemsCount : " + totalItemsCount);
                loadNextResults();
            }
        });
        adapter = new AnimeAdapter(this, new ArrayList<>());
        mBinding.layoutRecyclerView.setAdapter(adapter);

        // newInstance() without a group sets no arguments
        Bundle arguments = getArguments();
        final TvSeriesGroupDetail group = arguments != null
                ? (TvSeriesGroupDetail) arguments.getSerializable("TvSeriesGroupDetail")
                : null;
        // Without a group the search box is shown and the default-sorted filter is kept. With a
        // group the title row is shown and the group's filter is searched.
        if (group == null) {
            mBinding.groupTitle.setVisibility(View.GONE);
            mBinding.groupSearch.setVisibility(View.VISIBLE);
        } else {
            mBinding.title.setText(group.getLabel());
            mBinding.groupTitle.setVisibility(View.VISIBLE);
            mBinding.groupSearch.setVisibility(View.GONE);
            filter = group.getFilter();
            // With no order key the sort label starts hidden. SearchResultObserver shows or hides
            // it again after each result.
            if (TextUtils.isEmpty(filter.getOrderByKey())) {
                mBinding.groupSort.setVisibility(View.GONE);
            }
        }

        // The first search also goes through the debounce, so it runs 300 ms after setup.
        scheduleSearch();
    }

    public static SearchAnimeFragment newInstance(@NonNull TvSeriesGroupDetail item) {
        SearchAnimeFragment f = new SearchAnimeFragment();
        Bundle arguments = new Bundle();
        // The key must match the one setupUI reads back. putSerializable requires the group to be
        // Serializable.
        arguments.putSerializable("TvSeriesGroupDetail", item);
        f.setArguments(arguments);
        return f;
    }

    @Override
    public void loadAds() {

    }
}
