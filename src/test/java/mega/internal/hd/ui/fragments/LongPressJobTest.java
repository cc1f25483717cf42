/*
 * Opens the detail of the first home poster to learn its id and title, then returns to the home
 * and long-presses posters there. A long press on the first poster shows the
 * MovixLongClickFragment sheet, and its add button must mark the movie as a favourite in the Realm
 * store. A long press on a poster of another movie must show no sheet. The private find searches
 * the fragment tree depth first and skips fragments that are not added or are being removed, so a
 * dismissed sheet counts as gone.
 */
package mega.internal.hd.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caci.hd.movies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import brameno.library.realm.RealmDAO;
import mega.internal.hd.AppDriver;
import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.ui.views.ItemMovixView;

/** A long press on a home poster adds the movie to the favourites. */
@RunWith(RobolectricTestRunner.class)
public class LongPressJobTest {
    @Test
    public void longPressAddsToFavorites() {
        try (AppDriver d = new AppDriver(false)) {
            DetailV5Fragment detail = DetailJobs.openDetail(d);
            // Kept to look up the movie in the Realm store after the sheet's add.
            String id = detail.movix.getId();
            detail.requireActivity().onBackPressed();
            d.settle();
            FragmentActivity home = (FragmentActivity) d.current();
            List<ItemMovixView> posters = DetailJobs.find(home.getWindow().getDecorView(), ItemMovixView.class);

            // posters.get(0) is the poster whose parent openDetail clicked.
            posters.get(0).performLongClick();
            d.settle();
            MovixLongClickFragment sheet = find(home.getSupportFragmentManager());
            sheet.getDialog().findViewById(R.id.addToFavorite).performClick();
            d.settle();
            assertEquals(d.app.getString(brameno.library.R.string.added_to_favorite), ShadowToast.getTextOfLatestToast());
            RealmDAO<MovixSearchRealm> dao = new RealmDAO<>(MovixSearchRealm.class);
            // The stored copy of the movie must now be flagged as a favourite; the DAO is closed
            // right after.
            assertTrue(dao.findById(id).getMovix().isFavorite());
            dao.close();
            // The sheet is dismissed once the movie has been added.
            assertNull(find(home.getSupportFragmentManager()));

            // a poster of a movie the local store does not hold offers nothing
            for (ItemMovixView poster : posters) {
                // A poster's second TextView holds its title; one whose title does not start with
                // the opened movie's title is taken as another movie.
                if (!DetailJobs.find(poster, TextView.class).get(1).getText().toString().startsWith(detail.movix.getTitle())) {
                    poster.performLongClick();
                    d.settle();
                    assertNull(find(home.getSupportFragmentManager()));
                    // Ends the test after the first such poster; the AssertionError below is
                    // thrown only if every poster matched.
                    return;
                }
            }
            throw new AssertionError("no other poster");
        }
    }

    private static MovixLongClickFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MovixLongClickFragment && f.isAdded() && !f.isRemoving()) return (MovixLongClickFragment) f;
            // Descends into child managers only of added fragments, so sheets nested under
            // detached fragments are not found.
            MovixLongClickFragment child = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (child != null) return child;
        }
        return null;
    }
}
