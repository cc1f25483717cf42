/*
 * Walks from the anime home into the detail screen of the second trending item and checks its
 * pages and actions against the server the driver runs. The first test covers info chips opening
 * filtered lists, favourite on and off, the share and calendar intents, episode counts per chip
 * group, and related series. The second covers the warning dialog on the first play, the item
 * handed to the player, resuming from a posted position, and the "Coming soon" dialog. The static
 * helpers find pages by fragment class, episode cards by adapter position, and the player's item
 * by reflection.
 */
package com.facebook.tv.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.facebook.tv.AnimeRun;
import com.facebook.tv.ui.views.EpisodePagerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brameno.exoplayerview.activity.ExoVideoViewActivity;
import brameno.exoplayerview.eventbus.PlayerLastPositionEventBus;
import brameno.exoplayerview.model.VideoItem;
import brameno.library.base.MyApplication;
import mega.internal.hd.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AnimeDetailJobTest {

    /** A home item opens the series with its info, chips, favourite, share, more actions, episodes and related. */
    @Test
    public void detailShowsSeriesAndItsTabs() {
        try (AppDriver d = new AppDriver(true)) {
            Activity detail = openTidewalker(d);
            DetailAnimeFragment fragment = AnimeRun.fragment(detail, DetailAnimeFragment.class);
            // "Tidewalker" is the title of the row item that openTidewalker clicks, at position 1.
            assertEquals("Tidewalker", ((TextView) detail.findViewById(R.id.title)).getText().toString());

            View info = page(detail, PagerDetailAnimeFragment.class);
            // Each group call clicks the view, asserts a MoreAnimeActivity intent and returns its
            // TvSeriesGroupDetail extra. The label or filter then shows which list the chip opens.
            assertEquals("Studios : Studio Lumen", AnimeRun.group(d, info.findViewById(R.id.studio)).getLabel());
            assertEquals("Status : Ongoing", AnimeRun.group(d, info.findViewById(R.id.status)).getLabel());
            assertEquals("Sep 2023", ((TextView) info.findViewById(R.id.premiered)).getText().toString());
            assertEquals("[Mystery]", AnimeRun.group(d, ((ViewGroup) info.findViewById(R.id.genreChipGroup)).getChildAt(0)).getFilter().getGenres().toString());
            assertEquals("tidewalker", AnimeRun.group(d, ((ViewGroup) info.findViewById(R.id.keywordsChipGroup)).getChildAt(0)).getFilter().getKeyword());

            detail.findViewById(R.id.favorite).performClick();
            d.settle();
            // settle runs after each click, before the fragment's tvSeriesDetail is read. The
            // second click flips the flag back.
            assertTrue(fragment.tvSeriesDetail.isFavorite());
            detail.findViewById(R.id.favorite).performClick();
            d.settle();
            assertFalse(fragment.tvSeriesDetail.isFavorite());

            detail.findViewById(R.id.share).performClick();
            // The started intent wraps another in EXTRA_INTENT. Only the end of its text, the
            // share image path of series s09, is checked.
            assertTrue(AnimeRun.next(d).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/s09.png"));
            detail.findViewById(R.id.more).performClick();
            d.settle();
            AnimeRun.fragment(detail, MoreActionsAnimeFragment.class).getView().findViewById(R.id.shareToCalendar).performClick();
            // The calendar action is an ACTION_EDIT intent, so started returns that action rather
            // than a class name.
            assertEquals(Intent.ACTION_EDIT, AnimeRun.started(d));

            View episodes = page(detail, PagerEpisodeAnimeFragment.class);
            // list lays the pager's RecyclerView out at 1080 x 1920 before its adapter is read;
            // the series has 15 episodes.
            assertEquals(15, AnimeRun.list(episodes.findViewById(R.id.episodePager)).getAdapter().getItemCount());
            ViewGroup groups = episodes.findViewById(R.id.chipGroup);
            assertEquals(3, groups.getChildCount());
            // The 15 episodes form three chip groups. The third opens a dialog fragment titled "13
            // - 15" that lists its 3 episodes.
            groups.getChildAt(2).performClick();
            d.settle();
            ListEpisodeDialogFragment sheet = AnimeRun.fragment(detail, ListEpisodeDialogFragment.class);
            assertEquals("13 - 15", ((TextView) sheet.getView().findViewById(R.id.title)).getText().toString());
            assertEquals(3, AnimeRun.list(sheet.getView().findViewById(R.id.episodePager)).getAdapter().getItemCount());

            RecyclerView related = AnimeRun.list(page(detail, PagerMoreAnimeFragment.class));
            assertEquals(1, related.getAdapter().getItemCount());
        }
    }

    /** Data-cost warning first, then the player with the streams; on return the position is kept and resumed. */
    @Test
    public void episodePlaysAndResumesFromStoredPosition() throws Exception {
        try (AppDriver d = new AppDriver(true)) {
            Activity detail = openTidewalker(d);
            EpisodePagerView pager = page(detail, PagerEpisodeAnimeFragment.class).findViewById(R.id.episodePager);
            // Reset before the first click so the warning dialog shows whatever ran before.
            MyApplication.getSettingApp().setClickedWatchFirstTime(false); // (static: other tests' dialogs set it)
            episode(pager, 0).performClick();
            d.settle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The first click only shows the warning; no activity is started.
            assertNull(AnimeRun.next(d));

            episode(pager, 0).performClick();
            d.settle();
            VideoItem video = player(d);
            assertEquals("Tidewalker [ep:1]", video.getTitle());
            assertEquals(2, video.getStreams().size());
            assertEquals(0, video.getLastPosition());

            // 60000 ms of 1440000 ms. Afterwards the first episode's card shows its progress bar,
            // and the next play starts at 60000.
            EventBus.getDefault().post(new PlayerLastPositionEventBus(60000, 1440000));
            d.settle();
            assertEquals(View.VISIBLE, episode(pager, 0).findViewById(R.id.progressBar).getVisibility());
            episode(pager, 0).performClick();
            d.settle();
            assertEquals(60000, player(d).getLastPosition());

            // Position 14 is the fifteenth and last episode. It starts no activity and shows a
            // dialog with the text "Coming soon".
            episode(pager, 14).performClick();
            d.settle();
            assertNull(AnimeRun.next(d));
            assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Coming soon"));
        }
    }

    /**
     * Lays out the first block's row on the home, clicks its second child, follows to the detail
     * and settles it before any page is read.
     */
    static Activity openTidewalker(AppDriver d) {
        Activity home = AnimeRun.home(d);
        RecyclerView trending = AnimeRun.list(((ViewGroup) home.findViewById(R.id.layoutBlock1)).getChildAt(0));
        trending.getChildAt(1).performClick();
        Activity detail = d.follow();
        d.settle();
        return detail;
    }

    static View page(Activity detail, Class<? extends Fragment> cls) {
        return AnimeRun.fragment(detail, cls).getView();
    }

    /**
     * The list is laid out before each lookup, because findViewHolderForAdapterPosition returns
     * null for a position with no laid-out holder. The card inside the holder is the view that
     * takes the click.
     */
    static View episode(EpisodePagerView pager, int position) {
        RecyclerView list = AnimeRun.list(pager);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card);
    }

    /**
     * The started check also takes the intent off the queue. The item comes from
     * ExoVideoViewActivity's static pendingItem, read by reflection with a null receiver.
     */
    static VideoItem player(AppDriver d) throws ReflectiveOperationException {
        assertEquals("ExoVideoViewActivity", AnimeRun.started(d));
        java.lang.reflect.Field f = ExoVideoViewActivity.class.getDeclaredField("pendingItem");
        f.setAccessible(true);
        return (VideoItem) f.get(null);
    }

    /**
     * Walks the whole tree depth first. The |= keeps searching after a match, so the result is
     * true if any TextView's text equals the string.
     */
    static boolean hasText(View root, String text) {
        boolean found = root instanceof TextView && text.contentEquals(((TextView) root).getText());
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) found |= hasText(((ViewGroup) root).getChildAt(i), text);
        return found;
    }
}
