/*
 * Runs server-side movie searches and shows the results in a paged list. Every search path goes
 * through the shared MovieFilter. Typing and sort choices go through scheduleSearch, which cancels
 * the running request and re-posts doSearch after the debounce delay. A changed filter from the
 * filter sheet calls performSearch at once. performSearch starts a TaskMovieSearch whose
 * MovieSearchObserver replaces the list and sets nextPage. Scrolling then calls loadNextResults,
 * which spends nextPage on a MovieNextPageObserver that appends. adapter, filter and nextPage are
 * package-private so those observers can write to them.
 */
package mega.internal.hd.ui.fragments;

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
import com.studio.movies.debug.databinding.FragmentAnimeSearchBinding;

import java.util.ArrayList;
import java.util.Map;

import brameno.library.listener.MyTextWatcherListener;
import brameno.library.ui.helper.RecyclerViewHelper;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.Log;
import brameno.library.widget.MyPopupMenu;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.eventbus.MovieFilterEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.MovieFilter;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.RequestMovieNextPage;
import mega.internal.hd.network.request.RequestMovieSearch;
import mega.internal.hd.network.task.TaskMovieNextPage;
import mega.internal.hd.network.task.TaskMovieSearch;
import mega.internal.hd.ui.adapter.MovixAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Server search of movies, either by typed text or by a group's preset filter (a home block, a
 * genre). Text and sort changes are debounced, and results page in as the list scrolls.
 */
public class SearchV5Fragment extends BaseFragment<FragmentAnimeSearchBinding> {

    /**
     * In milliseconds; a keystroke or sort choice within this delay replaces the pending search.
     */
    private final long debounceDelay = 300;
    /**
     * This no-argument Handler posts to the looper of the thread that builds the fragment, which
     * is where doSearch then runs.
     */
    private Handler handler = new Handler();
    /**
     * One shared Runnable instance lets removeCallbacks, in scheduleSearch and onDestroyView, find
     * and drop the pending search.
     */
    private Runnable searchRunnable = this::doSearch;

    MovixAdapter adapter = null;
    /**
     * This filter is shared request state. doSearch overwrites its title, the sort menu sets its
     * order fields, and a filter event or group argument replaces the whole object.
     */
    MovieFilter filter = MovieFilter.buildWithDefaultSort();
    /**
     * Token for the next result page, written by both observers. Null or empty means there is no
     * further page, so loadNextResults does nothing.
     */
    String nextPage = null;

    public static SearchV5Fragment newInstance() {
        return new SearchV5Fragment();
    }

    public static SearchV5Fragment newInstance(@NonNull MovieGroupDetail detail) {
        SearchV5Fragment fragment = new SearchV5Fragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(MovieGroupDetail.EXTRA, detail);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void doSearch() {
        // A new search pages from the start again.
        nextPage = null;
        // The text is read when the delay ends, not when the key was pressed, so the search uses
        // the latest text.
        filter.setTitle(mBinding.search.getText().toString());
        performSearch();
    }

    private void showFilterDialog(View view) {
        FilterMovieFragment.newInstance(filter).show(getChildFragmentManager(), FilterMovieFragment.class.getSimpleName());
    }

    private boolean onSortItemSelected(MenuItem item) {
        String sortByName = item.getTitle().toString();
        // Menu titles are the keys of the config's sort map, so the title maps back to the value
        // sent to the server. A title missing from the map leaves the filter unchanged and
        // schedules nothing.
        String sortByValue = Config.getInstance().getSorts().get(sortByName);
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
        // Items follow the map's iteration order, and each key is both the label and the lookup
        // key used by onSortItemSelected.
        for (Map.Entry<String, String> entry : Config.getInstance().getSorts().entrySet()) {
            menu.getMenu().add(entry.getKey());
        }
        menu.setOnMenuItemClickListener(this::onSortItemSelected);
        menu.show();
    }

    private void closeScreen(View view) {
        getLifecycleActivity().finish();
    }

    private void clearSearchText(View view) {
        // The keyboard is shown so typing can resume. Setting empty text fires onTextChanged with
        // length 0, which schedules a search with an empty title.
        ApplicationUtil.showKeyboard(getContext(), mBinding.search);
        mBinding.search.setText("");
    }

    private void loadNextResults() {
        // This does nothing until a reply has supplied a token, and again after a reply returns an
        // empty or null one.
        if (!TextUtils.isEmpty(nextPage)) {
            Log.i("loadMore : " + nextPage);
            TaskMovieNextPage task = new TaskMovieNextPage(new RequestMovieNextPage(nextPage));
            // Disposing first keeps at most one request from this fragment running; a search still
            // in flight is dropped in favour of the page request.
            getCompositeDisposable().clear();
            getCompositeDisposable().add(task.start(new MovieNextPageObserver(this, task)));
        }
    }

    /**
     * Clears the running request first, so an older search cannot overwrite the list.
     */
    private void scheduleSearch() {
        getCompositeDisposable().clear();
        // Removing the pending post means only the last call within the delay runs doSearch. For
        // example, typing "ab" and then "abc" 100 ms apart runs one search, 300 ms after the "c".
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, debounceDelay);
    }

    private void performSearch() {
        Log.i("Request : " + filter.toPrettyJson());
        TaskMovieSearch task = new TaskMovieSearch(new RequestMovieSearch(filter));
        // MovieSearchObserver hides the spinner again on a reply or an error.
        mBinding.progressBar.setVisibility(View.VISIBLE);
        // This path is also used directly by filter events, so it disposes the previous request
        // itself rather than relying on scheduleSearch.
        getCompositeDisposable().clear();
        getCompositeDisposable().add(task.start(new MovieSearchObserver(this, task)));
    }

    /**
     * An equal filter (the sheet closed without changes) does not search again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieFilterEventBus(MovieFilterEventBus event) {
        Log.i("LOG >> EvenBus : " + event);
        if (!filter.equals(event.getFilter())) {
            filter = event.getFilter();
            // The token is reset so a token from the old filter cannot append pages of the old
            // results.
            nextPage = null;
            performSearch();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops a pending debounced search, so doSearch cannot run after the view is
        // destroyed.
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
        mBinding.filter.setOnClickListener(this::showFilterDialog);
        mBinding.btnSort.setOnClickListener(this::showSortMenu);
        mBinding.btnBack.setOnClickListener(this::closeScreen);
        mBinding.layoutSearchBar.setStartIconOnClickListener(this::closeScreen);
        mBinding.layoutSearchBar.setEndIconOnClickListener(this::clearSearchText);
        mBinding.search.addTextChangedListener(new MyTextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One character cancels without searching; none searches everything again.
                if (s.length() == 1) {
                    getCompositeDisposable().clear();
                } else {
                    scheduleSearch();
                }
            }
        });

        // loadNextResults decides whether a further page exists, so this callback can fire freely.
        mBinding.layoutRecyclerView.setupUI(3, new RecyclerViewHelper.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, @Nullable RecyclerView rv) {
                super.onLoadMore(page, totalItemsCount, rv);
                loadNextResults();
            }
        });
        // The adapter starts empty; MovieSearchObserver fills it and MovieNextPageObserver appends
        // to it.
        adapter = new MovixAdapter(this, R.layout.item_movix_small, new ArrayList<>());
        mBinding.layoutRecyclerView.setAdapter(adapter);

        Bundle arguments = getArguments();
        // The no-argument newInstance leaves the arguments null, which selects the text-search
        // mode.
        MovieGroupDetail group = arguments == null ? null : (MovieGroupDetail) arguments.getSerializable(MovieGroupDetail.EXTRA);
        if (group == null) {
            mBinding.groupTitle.setVisibility(View.GONE);
            mBinding.groupSearch.setVisibility(View.VISIBLE);
        } else {
            // A group searches with its own filter under its label, without the search bar.
            mBinding.title.setText(group.getLabel());
            mBinding.groupTitle.setVisibility(View.VISIBLE);
            mBinding.groupSearch.setVisibility(View.GONE);
            // A group without its own filter keeps the default-sort filter built at field
            // initialisation.
            if (group.getFilter() != null) filter = group.getFilter();
            // The sort group is hidden up front when there is no sort key; MovieSearchObserver
            // sets its visibility again after each reply.
            if (TextUtils.isEmpty(filter.getOrderByKey())) {
                mBinding.groupSort.setVisibility(View.GONE);
            }
        }

        // The first search also waits out the debounce delay. doSearch still copies the hidden
        // search box's text into the filter title in group mode.
        scheduleSearch();
    }

    @Override
    public void loadAds() {

    }
}
