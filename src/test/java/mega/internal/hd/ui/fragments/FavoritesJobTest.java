/*
 * Tests the backend's favourites list as reached from the home's favourites block. Ten favourites
 * are added through the app's own TaskMovieAddFavorite calls, then the home is refreshed and the
 * block's "more" opens FavoriteMovieActivity. send() runs a task with an observer that drops both
 * result and error, then settles so the call has landed. The test then checks three things: a
 * refresh that overlaps a page load, a removal from the detail showing up in the open list, and a
 * new favourite reaching the top after a refresh.
 */
package mega.internal.hd.ui.fragments;

import static mega.internal.hd.ui.fragments.JobViews.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brameno.library.network.base.BaseNetwork;
import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.task.TaskMovieAddFavorite;
import mega.internal.hd.ui.activities.FavoriteMovieActivity;

/** The server favourites from the home block: pages, live removal from the detail, refresh. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {

    /** Sends one of the app's calls, ignoring the answer. */
    static <Q, R, O> void send(AppDriver d, BaseNetwork<Q, R, O> task) {
        // Both callbacks are empty, so a failed call surfaces only through the later assertions.
        task.start(task.new SimpleObserver() {
            @Override
            public void onNext(R response) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        d.settle();
    }

    @Test
    public void favouritesPageFollowTheDetailAndRefresh() throws Exception {
        try (AppDriver d = new AppDriver(false)) {
            Activity home = home(d);
            // Adds m01 to m10; %02d pads the number to two digits.
            for (int i = 1; i <= 10; i++) send(d, new TaskMovieAddFavorite(String.format("m%02d", i)));
            // the home's favourites block, once pulled again, and its "more"
            pullToRefresh(home);
            d.settle();
            home.getWindow().getDecorView().findViewWithTag("favorite").findViewById(R.id.btnMore).performClick();
            Activity screen = d.follow();
            assertTrue(screen instanceof FavoriteMovieActivity);
            FavoriteMovieFragment f = (FavoriteMovieFragment) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = find(screen.findViewById(R.id.layoutRecyclerView), RecyclerView.class);
            // the end reached while a pull to refresh runs (the old list had a further page): the refresh still lands
            f.nextPage = "movie/favorite/page?page=2";
            pullToRefresh(screen);
            com.facebook.tv.AnimeRun.end(f, "loadMoreFavorites");
            d.settle();
            // Once both have run, the progress bar must be hidden.
            assertEquals(View.GONE, f.mBinding.progressBar.getVisibility());
            // Scrolls well past the end so any further page would be requested.
            list.scrollBy(0, 5000);
            d.settle();
            // All ten fit in the refreshed list, no next page remains, and the newest favourite,
            // m10, comes first.
            assertEquals(10, list.getAdapter().getItemCount());
            assertNull(f.nextPage);
            assertEquals("m10", ((Movix) f.adapter.getObjects().get(0)).getId());

            list.scrollToPosition(0);
            d.settle();
            // Opens m10's detail; its favourite click removes m10 from the server list.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Activity detail = d.follow();
            detail.findViewById(R.id.favorite).performClick();
            d.settle();
            detail.finish();
            // The still-open list drops m10 without a refresh, leaving nine with m09 first.
            assertEquals(9, list.getAdapter().getItemCount());
            assertEquals("m09", ((Movix) f.adapter.getObjects().get(0)).getId());

            send(d, new TaskMovieAddFavorite("m15"));
            pullToRefresh(screen);
            d.settle();
            list.scrollBy(0, 5000);
            d.settle();
            assertEquals(10, list.getAdapter().getItemCount());
            // After m15 is added and the list is refreshed, there are ten again with m15 on top.
            assertEquals("m15", ((Movix) f.adapter.getObjects().get(0)).getId());
        }
    }
}
