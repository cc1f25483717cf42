/*
 * Tests the lists built from the local store. Favourites and a recent movie are written through
 * Movix's own methods. The lists are then opened from the left drawer's tiles and from a genre
 * chip, and the search field narrows each one by title. movix() builds a bare movie with only an
 * id, a title and comma-separated genres. list() finds the RecyclerView inside the screen's
 * recyclerView container, which also holds the EditText used for typing.
 */
package mega.internal.hd.ui.fragments;

import static mega.internal.hd.ui.fragments.JobViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brameno.library.tiles.view.QuickTileView;
import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.DetailActivity;
import mega.internal.hd.ui.tiles.MyFavoriteTile;
import mega.internal.hd.ui.tiles.RecentWatchTile;
import mega.internal.hd.ui.views.GenreGroupView;

/** The lists of the local store (drawer tiles, a genre chip), narrowed by typing. */
@RunWith(RobolectricTestRunner.class)
public class LocalListJobTest {

    static Movix movix(String id, String title, String genres) {
        Movix m = new Movix();
        m.setId(id);
        m.setTitle(title);
        m.setGenres(genres);
        return m;
    }

    static RecyclerView list(Activity screen) {
        return find(screen.findViewById(R.id.recyclerView), RecyclerView.class);
    }

    @Test
    public void localFavouritesRecentAndGenreNarrowedByTyping() {
        try (AppDriver d = new AppDriver(false)) {
            Activity home = home(d);
            // Two favourites and one recent movie; m07 is only in the recent list.
            movix("m01", "The Glass Orchard", "Mystery,Action").doActionFavorite();
            movix("m02", "Midnight at Varrow Pier", "Comedy,Adventure").doActionFavorite();
            movix("m07", "Ember and Salt", "Action,Adventure").saveRecentMovix();

            // The drawer tile is found by the type of its tile, not by its text.
            find(home.findViewById(R.id.nav_view_left), QuickTileView.class, v -> v.getTile() instanceof MyFavoriteTile).performClick();
            Activity favourites = d.follow();
            assertEquals(home.getString(R.string.my_favorites), text(favourites, R.id.title));
            assertEquals(2, list(favourites).getAdapter().getItemCount());
            // The lowercase "glass" still matches "The Glass Orchard", so the filter ignores case;
            // the list then shows one child.
            find(favourites.findViewById(R.id.recyclerView), EditText.class).setText("glass");
            d.settle();
            assertEquals(1, list(favourites).getChildCount());
            list(favourites).getChildAt(0).findViewById(R.id.card).performClick();
            Intent detail = shadowOf(d.app).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail receives the movie as a serializable extra under "EXTRA_Movix".
            assertEquals("m01", ((Movix) detail.getSerializableExtra("EXTRA_Movix")).getId());
            favourites.finish();

            find(home.findViewById(R.id.nav_view_left), QuickTileView.class, v -> v.getTile() instanceof RecentWatchTile).performClick();
            Activity recent = d.follow();
            assertEquals(home.getString(R.string.recent_watch), text(recent, R.id.title));
            // Only m07 was saved as recent.
            assertEquals(1, list(recent).getAdapter().getItemCount());
            recent.finish();

            // The local genre chips (the older home's GenreGroupView): the genre's movies, whatever their titles.
            GenreGroupView genres = new GenreGroupView(home);
            // Polls until the genre view has at least one chip.
            assertTrue(d.waitFor(() -> find(genres, Chip.class) != null));
            find(genres, Chip.class, c -> "Action".contentEquals(c.getText())).performClick();
            Activity action = d.follow();
            assertEquals(home.getString(R.string.genre) + " : Action", text(action, R.id.title));
            // Two stored movies list Action, m01 and m07, even though one is only a favourite and
            // the other only recent.
            assertEquals(2, list(action).getAdapter().getItemCount());
            find(action.findViewById(R.id.recyclerView), EditText.class).setText("ember");
            d.settle();
            // "ember" keeps only "Ember and Salt".
            assertEquals(1, list(action).getAdapter().getItemCount());
        }
    }
}
