/*
 * Covers the server search reached from the home toolbar button, a home block's "more" button and
 * a genre chip. The main test takes one SearchV5Fragment through a query, a sort and a filter
 * sheet, and reads its adapter, nextPage and filter fields directly. Its expected counts depend on
 * the AppDriver's server data (20 movies, 8 matching "the", 1 after the filters). It then reuses
 * the same home activity for the other two ways in. The second test calls
 * ActivityHelper.clickOnGenre without the AppDriver.
 */
package mega.internal.hd.ui.fragments;

import static mega.internal.hd.ui.fragments.JobViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.MovieFilter;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.ActivityHelper;

/** The server search from the home (toolbar, a block's "more", a genre chip). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void searchSortFilterPagesAndTheHomeWaysIn() {
        try (AppDriver d = new AppDriver(false)) {
            Activity home = home(d);
            home.findViewById(R.id.btn0).performClick();
            Activity search = d.follow();
            SearchV5Fragment f = (SearchV5Fragment) ((FragmentActivity) search).getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = find(search.findViewById(R.id.layoutRecyclerView), RecyclerView.class);
            // With no query the search shows all 20 movies of the server data.
            assertEquals("20 results", text(search, R.id.totalResult));
            // Scrolling far down loads the remaining pages until all 20 rows are present and
            // nextPage is null.
            list.scrollBy(0, 5000);
            d.settle();
            assertEquals(20, list.getAdapter().getItemCount());
            assertNull(f.nextPage);

            ((TextView) search.findViewById(R.id.search)).setText("the");
            d.settle();
            assertEquals("8 results", text(search, R.id.totalResult));

            search.findViewById(R.id.btnSort).performClick();
            // The sort options open in a popup window, so the ListView is looked up in the content
            // view of the latest popup.
            ListView sorts = find(shadowOf(d.app).getLatestPopupWindow().getContentView(), ListView.class);
            for (int i = 0; i < sorts.getCount(); i++) {
                // The option is chosen by its label, not its index, so the order of the options
                // does not matter.
                if ("Title".equals(sorts.getAdapter().getItem(i).toString())) sorts.performItemClick(null, i, i);
            }
            d.settle();
            assertEquals("Sorted by Title", text(search, R.id.sortBy));
            // Sorted by title, "Beneath the Clocktower" comes first among the 8 "the" matches.
            assertEquals("Beneath the Clocktower", ((Movix) f.adapter.getObjects().get(0)).getTitle());

            search.findViewById(R.id.filter).performClick();
            d.settle();
            Dialog sheet = ((FilterMovieFragment) f.getChildFragmentManager().findFragmentByTag("FilterMovieFragment")).getDialog();
            // Each filter group's chip is found by its tag, and the three criteria apply together
            // with the query.
            sheet.findViewById(R.id.genre).findViewWithTag("Family").performClick();
            sheet.findViewById(R.id.year).findViewWithTag("2014").performClick();
            sheet.findViewById(R.id.country).findViewWithTag("Italy").performClick();
            sheet.findViewById(R.id.apply).performClick();
            d.settle();
            // The query "the" plus Family, 2014 and Italy leaves one movie.
            assertEquals("1 results", text(search, R.id.totalResult));
            assertEquals("The Orchid Protocol", ((Movix) f.adapter.getObjects().get(0)).getTitle());
            // Applying the filter sheet keeps the sort chosen earlier instead of resetting it.
            assertEquals("Title", f.filter.getOrderByKey());
            search.finish();

            // The trending block is found by its tag in the home's view tree, and its "more"
            // button opens a group screen.
            home.getWindow().getDecorView().findViewWithTag("trending").findViewById(R.id.btnMore).performClick();
            Activity group = d.follow();
            assertEquals("Trending", text(group, R.id.title));
            // The group screen hides its search box.
            assertEquals(View.GONE, group.findViewById(R.id.groupSearch).getVisibility());
            assertEquals("20 results", text(group, R.id.totalResult));
            group.finish();

            ViewGroup chips = home.findViewById(R.id.genreChipGroup);
            // Genre chips are added after the home appears, so waitFor polls until at least one
            // exists.
            assertTrue(d.waitFor(() -> chips.getChildCount() > 0));
            find(chips, Chip.class, c -> "Action".contentEquals(c.getText())).performClick();
            Activity genre = d.follow();
            assertEquals("Genre : Action", text(genre, R.id.title));
            assertEquals("5 results", text(genre, R.id.totalResult));
        }
    }

    /** A chip whose text is a number (a year among the genres) searches that year. */
    @Test
    public void aNumericChipSearchesTheYear() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty Config is cached first; this test has no AppDriver and no server.
        Config.saveToCache(new Config());
        // "2008" is all digits, so it is taken as a year rather than a genre.
        ActivityHelper.clickOnGenre(app, "2008");
        // clickOnGenre starts an activity with a MovieGroupDetail extra, and the filter is read
        // back from that intent.
        MovieFilter filter = ((MovieGroupDetail) shadowOf(app).getNextStartedActivity().getSerializableExtra("MovieGroupDetail")).getFilter();
        assertEquals(Collections.singletonList("2008"), filter.getYears());
        assertTrue(filter.getGenres().isEmpty());
    }
}
