/*
 * Drives the drawer's history screen through the AppDriver: ten history entries are sent, the
 * RecentWatchV5Tile in the left drawer is clicked, and the list on the resulting
 * RecentWatchMovieFragment is checked for paging, refresh and reordering. The test reads the
 * fragment's own fields (nextPage, adapter, mBinding) rather than only the views. The order of
 * steps matters: the list must be fully loaded and scrolled back to the top before the click on
 * row 3, so that row holds a known movie.
 */
package mega.internal.hd.ui.fragments;

import static mega.internal.hd.ui.fragments.FavoritesJobTest.send;
import static mega.internal.hd.ui.fragments.JobViews.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brameno.exoplayerview.eventbus.PlayerLastPositionEventBus;
import brameno.library.tiles.view.QuickTileView;
import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.task.TaskMovieAddHistory;
import mega.internal.hd.ui.activities.RecentWatchMovieActivity;
import mega.internal.hd.ui.tiles.RecentWatchV5Tile;

/** The server history from the drawer: pages, and a movie watched again moves to the top. */
@RunWith(RobolectricTestRunner.class)
public class RecentWatchJobTest {

    @Test
    public void historyPagesAndAWatchedMovieMovesUp() throws Exception {
        try (AppDriver d = new AppDriver(false)) {
            Activity home = home(d);
            // The %02d format gives ids m01 to m10, sent oldest first, so m10 is the newest and is
            // expected at the top of the list.
            for (int i = 1; i <= 10; i++) send(d, new TaskMovieAddHistory(String.format("m%02d", i), 1000, 60000));
            // The tile is picked by the type of the tile it shows, not by its position in the
            // drawer.
            find(home.findViewById(R.id.nav_view_left), QuickTileView.class, v -> v.getTile() instanceof RecentWatchV5Tile).performClick();
            Activity screen = d.follow();
            assertTrue(screen instanceof RecentWatchMovieActivity);
            RecentWatchMovieFragment f = (RecentWatchMovieFragment) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = find(screen.findViewById(R.id.layoutRecyclerView), RecyclerView.class);
            // the end reached while a pull to refresh runs (the old list had a further page): the refresh still lands
            f.nextPage = "movie/history/page?page=2";
            pullToRefresh(screen);
            com.facebook.tv.AnimeRun.end(f, "loadNextPage");
            d.settle();
            // A hidden progress bar shows that the overlapping load did not leave the spinner
            // running.
            assertEquals(View.GONE, f.mBinding.progressBar.getVisibility());
            list.scrollBy(0, 5000);
            d.settle();
            assertEquals(10, list.getAdapter().getItemCount());
            // Ten rows with nextPage null means the refresh replaced the page-2 link, and
            // scrolling to the end loaded nothing more.
            assertNull(f.nextPage);
            assertEquals("m10", ((Movix) f.adapter.getObjects().get(0)).getId());

            list.scrollToPosition(0);
            d.settle();
            // Rows are newest first (m10, m09, m08, m07), so adapter position 3 is m07.
            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            Activity detail = d.follow();
            // back from the player, which tells where playback stopped
            EventBus.getDefault().post(new PlayerLastPositionEventBus(5000, 60000));
            d.settle();
            detail.finish();
            assertEquals(10, list.getAdapter().getItemCount());
            // The count stays at 10, so m07 moved to the top instead of being added a second time.
            assertEquals("m07", ((Movix) f.adapter.getObjects().get(0)).getId());
            pullToRefresh(screen);
            d.settle();
            // m07 is still first after a reload, so the new order does not exist only in the
            // adapter.
            assertEquals("m07", ((Movix) f.adapter.getObjects().get(0)).getId());
        }
    }
}
