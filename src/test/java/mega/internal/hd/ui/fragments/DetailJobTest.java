/*
 * Drives the movie detail screen end to end under Robolectric, against the driver's local backend.
 * DetailJobs.openDetail clicks the first home poster, and the single test then works through each
 * action in turn. After each click it checks the intent that was started, the dialog fragment that
 * was added, or the backend's state. The test registers itself on the default EventBus only around
 * the favourite step, so onFavorite collects just the events of those two clicks.
 * Try-with-resources closes the driver even when an assertion fails.
 */
package mega.internal.hd.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.google.android.material.chip.Chip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mega.internal.hd.AppDriver;
import mega.internal.hd.eventbus.MovieFavoriteEventBus;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.ui.activities.MoreV5Activity;
import mega.internal.hd.ui.activities.PreviewImageActivity;
import mega.internal.hd.ui.views.ItemMovixView;

/** The detail screen opened from a home poster, and every action it offers. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobTest {
    /**
     * Filled only while the test is registered; entries keep the order in which events were
     * posted, which the favourite step compares to [true, false].
     */
    private final List<Boolean> favoriteEvents = new ArrayList<>();

    @Subscribe
    public void onFavorite(MovieFavoriteEventBus event) {
        // Records the flag the event carries, not the server's state, so the list shows what
        // subscribers were told at each toggle.
        favoriteEvents.add(event.getMovix().isFavorite());
    }

    @Test
    public void detailShowsTheMovieAndItsActions() {
        try (AppDriver d = new AppDriver(false)) {
            DetailV5Fragment detail = DetailJobs.openDetail(d);
            FragmentActivity activity = detail.requireActivity();
            View root = detail.requireView();
            // Kept so the backend's favourite list can be searched for this movie after each
            // toggle.
            String id = detail.movix.getId();
            // The release view holds the year as plain text, so a year of 2019 must read exactly
            // "2019".
            assertEquals(String.valueOf(detail.movix.getYear()), ((TextView) root.findViewById(R.id.release)).getText().toString());

            // genre chips open the server list of that genre
            List<Chip> chips = DetailJobs.find(root.findViewById(R.id.detailView), Chip.class);
            // One chip per comma-separated genre: a genres value of "Mystery,Action" must give two
            // chips.
            assertEquals(detail.movix.getGenres().split(",").length, chips.size());
            chips.get(0).performClick();
            // getNextStartedActivity takes and removes the next recorded intent, so each step
            // consumes the intent its own click caused.
            Intent more = shadowOf(d.app).getNextStartedActivity();
            assertEquals(MoreV5Activity.class.getName(), more.getComponent().getClassName());
            MovieGroupDetail group = (MovieGroupDetail) more.getSerializableExtra("MovieGroupDetail");
            // The tapped chip's label must be the first genre in the filter handed to
            // MoreV5Activity.
            assertEquals(chips.get(0).getText().toString(), group.getFilter().getGenres().get(0));

            // a trailer opens in the YouTube player
            RecyclerView trailers = root.findViewById(R.id.trailers).findViewById(R.id.recyclerView);
            // Clicks the first trailer row; the settle below lets the dialog fragment commit
            // before it is looked up by tag.
            trailers.getChildAt(0).performClick();
            d.settle();
            TrailerFragment trailer = (TrailerFragment) activity.getSupportFragmentManager().findFragmentByTag("TrailerFragment");
            WebView player = DetailJobs.find(trailer.getDialog().getWindow().getDecorView(), WebView.class).get(0);
            // Robolectric loads no real page; the shadow only records the last URL, which must
            // carry the first video's key.
            assertTrue(shadowOf(player).getLastLoadedUrl().contains(detail.movix.getMedia().videos.results.get(0).key));
            // Dismissed and settled so the dialog is gone before the next clicks reach the detail
            // view.
            trailer.dismiss();
            d.settle();

            // posters and backdrops open the image preview
            root.findViewById(R.id.cardMediaBackdrop).performClick();
            Intent preview = shadowOf(d.app).getNextStartedActivity();
            assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals("BACKDROP", preview.getStringExtra(PreviewImageActivity.EXTRA_PREVIEW_TYPE));

            // related movies of the same genre
            assertFalse(DetailJobs.find(root.findViewById(R.id.related), ItemMovixView.class).isEmpty());

            // favourite on, then off: the server list and the event follow
            EventBus.getDefault().register(this);
            View favorite = root.findViewById(R.id.favorite);
            // The first click adds the movie to the favourites and the second removes it; each
            // settle lets the backend call finish before the server is queried.
            favorite.performClick();
            d.settle();
            assertTrue(favoriteIds(d).contains(id));
            favorite.performClick();
            d.settle();
            assertFalse(favoriteIds(d).contains(id));
            // Exactly two events, on then off; an extra or missing post fails here.
            assertEquals(List.of(true, false), favoriteEvents);
            EventBus.getDefault().unregister(this);

            // share
            root.findViewById(R.id.share).performClick();
            Intent share = shadowOf(d.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            // The chooser wraps the real send intent in EXTRA_INTENT; its text must contain the
            // movie's share link.
            assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(detail.movix.getLinkShare()));

            // more actions: calendar, report
            root.findViewById(R.id.more).performClick();
            d.settle();
            // The more-actions dialog is a child of the detail fragment, so it is found in the
            // detail's child manager, not the activity's.
            MoreActionsFragment more2 = (MoreActionsFragment) detail.getChildFragmentManager().findFragmentByTag("MoreActionsFragment");
            more2.getDialog().findViewById(R.id.shareToCalendar).performClick();
            Intent calendar = shadowOf(d.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_EDIT, calendar.getAction());
            // The calendar intent must carry the single-event item MIME type.
            assertEquals("vnd.android.cursor.item/event", calendar.getType());
            more2.getDialog().findViewById(R.id.report).performClick();
            d.settle();
            // The report dialog nests one level deeper, under the more-actions fragment's own
            // child manager.
            assertTrue(more2.getChildFragmentManager().findFragmentByTag("ReportFragment") instanceof ReportFragment);
        }
    }

    private static String favoriteIds(AppDriver d) {
        // Sends the same user id the app uses and returns the whole JSON reply as text, so callers
        // test membership with a substring match rather than parsing the list.
        return DetailJobs.post(d, "movie/favorite", "{\"userId\":\"" + new BaseParam().getUserId() + "\"}").toString();
    }
}
