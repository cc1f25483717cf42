package brameno.library.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brameno.library.R;

/**
 * A list with pull-to-refresh, an empty state and "load more" when the user scrolls near its end.
 * Pull-to-refresh is off until {@link #enableSwipeRefresh(boolean)}.
 */
public class RecyclerViewHelper extends FrameLayout {

    /** Items left below the last visible one (per column) when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    /**
     * Receives refresh and load-more requests; both do nothing by default.
     */
    public static class Callback {
        /**
         * Runs on every pull-to-refresh gesture once swipe refresh is enabled.
         */
        public void onRefresh() {
        }

        /**
         * The page number starts at 1 on the first call. totalItemsCount is the item count when
         * the request was made.
         */
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        }
    }

    final RecyclerView recyclerView;
    final SwipeRefreshLayout swipeRefreshLayout;
    final TextView emptyView;
    private Callback callback;
    private int spanCount = 1;

    private int currentPage;
    private int previousTotalItemCount;
    /**
     * Starts true, so nothing is asked for until the list first gets items.
     */
    private boolean loading = true;

    public RecyclerViewHelper(Context context) {
        this(context, null);
    }

    public RecyclerViewHelper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // Stays off until enableSwipeRefresh(true), so a pull does nothing by default.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (callback != null) callback.onRefresh();
        });
        recyclerView = new RecyclerView(context);
        // The list is the refresh layout's only child, so a pull at the list's top starts the
        // refresh gesture.
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new TextView(context);
        emptyView.setText(R.string.brameno_list_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        // Added after the refresh layout, so it is drawn on top of the list, centred.
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // onScrolled also runs with dx and dy of 0 when a layout changes the visible range. So a
        // first page too short to scroll can still ask for the next one.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /** A grid of {@code spanCount} columns. */
    public void setupUI(int spanCount, @Nullable Callback callback) {
        // The load-more threshold is scaled by the column count, so a grid asks early enough per
        // row.
        this.spanCount = spanCount;
        setup(new GridLayoutManager(getContext(), spanCount), callback);
    }

    /** A linear list, horizontal or vertical. */
    public void setupUI(boolean horizontal, @Nullable Callback callback) {
        // A linear list has one item per row, so the threshold is VISIBLE_THRESHOLD items.
        spanCount = 1;
        setup(new LinearLayoutManager(getContext(), horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false), callback);
    }

    public void setupUI(boolean horizontal) {
        setupUI(horizontal, null);
    }

    private void setup(LinearLayoutManager layoutManager, @Nullable Callback callback) {
        this.callback = callback;
        recyclerView.setLayoutManager(layoutManager);
        // A new layout manager starts paging again from page 0.
        resetStateLoadMore();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void enableSwipeRefresh(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /** Shows the empty state when the list has no item. */
    public void checkList() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // A missing adapter counts as an empty list.
        emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE);
    }

    /** Starts paging again from the first page, after the list was reloaded. */
    public void resetStateLoadMore() {
        currentPage = 0;
        previousTotalItemCount = 0;
        // With loading true, no page is asked for until the item count grows past 0.
        loading = true;
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void nestedScrollingEnabled(boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    /**
     * Asks for the next page once per growth of the list, when the last visible item comes within
     * the threshold of the end. A shrunk list restarts from the first page.
     */
    void checkLoadMore() {
        // GridLayoutManager extends LinearLayoutManager, so both grid and list setups pass this
        // check.
        if (callback == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // When the list shrank, for example after a reload, paging restarts from page 1. Only an
        // emptied list waits for the count to grow again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) loading = true;
        }
        // A request counts as finished only when the item count grows. A page that adds nothing
        // keeps loading true, and no more pages are asked for until the list grows or
        // resetStateLoadMore runs.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 3 columns the threshold is 15 items. For 40 items, a last visible position of 26
        // gives 41 > 40, which asks for the next page.
        if (!loading && lastVisible + VISIBLE_THRESHOLD * spanCount > totalItemCount) {
            currentPage++;
            loading = true;
            callback.onLoadMore(currentPage, totalItemCount, recyclerView);
        }
    }
}
