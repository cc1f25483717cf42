/*
 * Shows the user's favorite movies as a paged list with pull-to-refresh and keeps it in step with
 * favorite changes posted on the event bus. setupUI builds the adapter and calls loadFavorites.
 * FavoriteLoadObserver fills the first page and sets nextPage, then each load-more sends that
 * token and NextFavoriteObserver appends the page and stores the next token. adapter and nextPage
 * are package-private so those observers can write them. The fragment registers itself on the bus
 * from onCreate to onDestroy instead of using the base class's default subscription.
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
import mega.internal.hd.eventbus.MovieFavoriteEventBus;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.request.RequestMovieNextPage;
import mega.internal.hd.network.task.TaskMovieGetFavorite;
import mega.internal.hd.network.task.TaskMovieNextFavorite;
import mega.internal.hd.ui.adapter.MovixAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteMovieFragment extends BaseFragment<FragmentAnimeFavoriteBinding> {

    public static FavoriteMovieFragment newInstance() {
        return new FavoriteMovieFragment();
    }

    /**
     * adapter stays null until setupUI runs.
     */
    MovixAdapter adapter = null;
    /**
     * nextPage is null or empty while there is no page to fetch, and loadMoreFavorites then does
     * nothing.
     */
    String nextPage = null;

    private void onBackClicked(View v) {
        getLifecycleActivity().finish();
    }

    private void loadFavorites() {
        // Clearing disposes any request still running, so a late reply from an older load or
        // load-more cannot reach its observer and overwrite the new list.
        getCompositeDisposable().clear();
        // The old list's page token goes too, so load-more waits for the fresh first page.
        nextPage = null;

        TaskMovieGetFavorite task = new TaskMovieGetFavorite();
        
        // The swipe spinner is stopped and the progress bar takes its place, and
        // FavoriteLoadObserver hides it when the reply arrives.
        mBinding.layoutRecyclerView.setRefreshing(false);
        mBinding.progressBar.setVisibility(View.VISIBLE);

        getCompositeDisposable().clear();
        getCompositeDisposable().add(task.start(new FavoriteLoadObserver(this, task)));
    }

    private void loadMoreFavorites() {
        // Nothing is requested until a first-page reply has set a token.
        if (TextUtils.isEmpty(nextPage)) {
            return;
        }
        Log.i("loadMore : " + nextPage);

        TaskMovieNextFavorite task = new TaskMovieNextFavorite(new RequestMovieNextPage(nextPage));

        // This clear also cancels a first-page load that is still running.
        getCompositeDisposable().clear();
        getCompositeDisposable().add(task.start(new NextFavoriteObserver(this, task)));
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_favorite;
    }

    @Override
    public void logScreenView() {

    }

    @Override
    public void loadAds() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base class's default subscription is switched off and the fragment registers itself
        // directly, so it receives favorite events until onDestroy unregisters it.
        setEnabledDefaultSubscribeEventBus(false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieFavoriteEventBus(MovieFavoriteEventBus eventBus) {
        Log.i("LOG >> EvenBus : " + eventBus);

        Movix movix = eventBus.getMovix();

        // A movie newly marked favorite goes to the top of the list and an unmarked one is
        // removed, and then the whole list is redrawn.
        if (movix.isFavorite()) {// add to list favorite
            adapter.addFirstItem(movix);
        } else {// remove the list favorite
            adapter.removeItem(movix);
        }

        adapter.notifyDataSetChanged();

        mBinding.layoutRecyclerView.checkList();
        Log.i("Count item : " + adapter.getItemCount());
    }

    @Override
    public void setupUI() {

        mBinding.title.setText(R.string.my_favorites);

        mBinding.btnBack.setOnClickListener(this::onBackClicked);

        // Scrolling to the end asks for the next page, and pulling to refresh reloads from the
        // first page.
        mBinding.layoutRecyclerView.setupUI(3, new RecyclerViewHelper.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                super.onLoadMore(page, totalItemsCount, view);
                Log.i("page : " + page + "   totalItemsCount : " + totalItemsCount);

                loadMoreFavorites();
            }

            @Override
            public void onRefresh() {

                loadFavorites();
            }
        });

        mBinding.layoutRecyclerView.enableSwipeRefresh(true);

        adapter = new MovixAdapter(this, R.layout.item_movix_small, new ArrayList<>());

        mBinding.layoutRecyclerView.setAdapter(adapter);

        loadFavorites();
    }
}
