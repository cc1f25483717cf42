/*
 * Recently watched movies list with pull-to-refresh and paged load-more. loadHistory fetches the
 * first page through HistoryObserver, which replaces the adapter contents and sets nextPage.
 * Scrolling calls loadNextPage, which fetches the page named by nextPage through
 * NextHistoryObserver and appends it. While the fragment exists, MovieHistoryEventBus events move
 * a movie to the top. Both observers read and write adapter, nextPage and the binding directly,
 * which is why those fields are package-visible.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.FragmentAnimeFavoriteBinding;

import java.util.ArrayList;

import brameno.library.ui.helper.RecyclerViewHelper;
import brameno.library.utils.Log;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.eventbus.MovieHistoryEventBus;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.request.RequestMovieNextPage;
import mega.internal.hd.network.task.TaskMovieGetHistory;
import mega.internal.hd.network.task.TaskMovieNextHistory;
import mega.internal.hd.ui.adapter.MovixAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentWatchMovieFragment extends BaseFragment<FragmentAnimeFavoriteBinding> {

    public static RecentWatchMovieFragment newInstance() {
        return new RecentWatchMovieFragment();
    }

    /**
     * Created in setupUI; null until then.
     */
    MovixAdapter adapter = null;
    /**
     * Server token for the next page; null or empty means there is nothing more to load.
     */
    String nextPage = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's default subscription is turned off and registration is done here
        // instead, undone in onDestroy, so events arrive from onCreate until onDestroy.
        setEnabledDefaultSubscribeEventBus(false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it changes the adapter and views. Removing before
     * adding at the front moves an already listed movie to the top: watching B in [A, B, C] gives
     * [B, A, C].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieHistoryEventBus(MovieHistoryEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);
        Movix movix = eventBus.getMovix();
        adapter.removeItem(movix);
        adapter.addFirstItem(movix);
        adapter.notifyDataSetChanged();
        mBinding.layoutRecyclerView.checkList();

        Log.i("Count item : " + adapter.getItemCount());
    }


    @Override
    public void setupUI() {
        mBinding.title.setText(R.string.recent_watch);
        mBinding.btnBack.setOnClickListener(this::onBackClicked);
        // A swipe refresh reloads from the first page; onLoadMore asks for the page after the
        // current one.
        mBinding.layoutRecyclerView.setupUI(3, new RecyclerViewHelper.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                super.onLoadMore(page, totalItemsCount, view);
                Log.i("page : " + page + "   totalItemsCount : " + totalItemsCount);
                loadNextPage();
            }

            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
        mBinding.layoutRecyclerView.enableSwipeRefresh(true);
        // The adapter must exist before loadHistory so the observers have a list to fill.
        adapter = new MovixAdapter(this, R.layout.item_movix_small, new ArrayList<>());
        mBinding.layoutRecyclerView.setAdapter(adapter);
        loadHistory();
    }

    private void onBackClicked(View v) {
        getLifecycleActivity().finish();
    }

    private void loadHistory() {
        // Disposing every pending request drops any first-page or next-page reply still in flight,
        // so a stale reply cannot change the reloaded list.
        getCompositeDisposable().clear();
        // The old list's page token goes too, so load-more waits for the fresh first page.
        nextPage = null;
        TaskMovieGetHistory taskHistory = new TaskMovieGetHistory();
        // The swipe spinner stops at once and the progress bar shows instead, until
        // HistoryObserver hides it.
        mBinding.layoutRecyclerView.setRefreshing(false);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        getCompositeDisposable().clear();
        getCompositeDisposable().add(taskHistory.start(new HistoryObserver(this, taskHistory)));
    }

    private void loadNextPage() {
        // No token means no request, both before the first page arrives and after the last page.
        if (!TextUtils.isEmpty(nextPage)) {
            Log.i("loadMore : " + nextPage);
            TaskMovieNextHistory taskHistory = new TaskMovieNextHistory(new RequestMovieNextPage(nextPage));
            // Cancels any request still running, so only the latest page request can write to the
            // list.
            getCompositeDisposable().clear();
            getCompositeDisposable().add(taskHistory.start(new NextHistoryObserver(this, taskHistory)));
        }
    }


    @Override
    public void loadAds() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_favorite;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void logScreenView() {

    }
}
