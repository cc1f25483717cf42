/*
 * Checks the anime home reached from the splash. A later launch hides the Start button and reaches
 * a new home. The home's blocks come from the server, and its chips, buttons and banner start the
 * expected screens. Pull to refresh rebuilds the rows. An offline start still draws the last
 * received home and opens the page named in the intent. The home also opens when no config has
 * been saved. row and chip read the first view of the first block and of a chip group.
 */
package com.facebook.tv.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.caci.hd.movies.R;
import com.facebook.tv.AnimeRun;
import com.facebook.tv.ui.activities.MainAnimeActivity;
import com.facebook.tv.ui.views.GenreAnimeView;
import com.facebook.tv.ui.views.RecyclerAnimeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brameno.library.network.base.BaseNetwork;
import mega.internal.hd.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AnimeHomeJobTest {

    /** With the anime setting the first run's Start, and later starts without it, open the anime home. */
    @Test
    public void splashOpensAnimeHome() {
        try (AppDriver d = new AppDriver(true)) {
            Activity home = AnimeRun.home(d);
            // Both the activity class and a resumed MainAnimeFragment are required, so a home
            // showing another page fails.
            assertTrue(home instanceof MainAnimeActivity && AnimeRun.fragment(home, MainAnimeFragment.class).isResumed());
            assertFalse(d.launch().findViewById(R.id.btnStart).isShown());
            // The driver must reach a MainAnimeActivity that is a new instance, not the first
            // home.
            assertTrue(d.waitFor(() -> d.follow() instanceof MainAnimeActivity && d.current() != home));
        }
    }

    /** The server's rows, chips to their lists, search, bell, promote, banner and pull to refresh. */
    @Test
    public void homeShowsServerBlocksAndOpensTheirScreens() throws Exception {
        try (AppDriver d = new AppDriver(true)) {
            Activity home = AnimeRun.home(d);
            RecyclerAnimeView row = row(home);
            assertEquals("Trending", row.getBinding().label.getText().toString());
            // The Trending row holds 10 items.
            assertEquals(10, AnimeRun.list(row).getAdapter().getItemCount());
            // the user's own rows (favourites, recent) are empty on a first run: hidden
            assertEquals(View.GONE, ((ViewGroup) home.findViewById(R.id.layoutBlock3)).getChildAt(0).getVisibility());

            // btnMore opens the row's own list, labelled with the row's name.
            assertEquals("Trending", AnimeRun.group(d, row.getBinding().btnMore).getLabel());
            assertEquals("Genre : Action", AnimeRun.group(d, chip(home, R.id.genres)).getLabel());
            // Filters are compared through toString, so a one-element list prints as "[Fall
            // 2017]".
            assertEquals("[Fall 2017]", AnimeRun.group(d, chip(home, R.id.seasons)).getFilter().getSeasons().toString());
            assertEquals("[Movie]", AnimeRun.group(d, chip(home, R.id.types)).getFilter().getTypes().toString());

            home.findViewById(R.id.btn0).performClick();
            // started gives the simple class name of each screen that btn0 and btn2 open.
            assertEquals("SearchAnimeActivity", AnimeRun.started(d));
            home.findViewById(R.id.btn2).performClick();
            assertEquals("NotificationActivity", AnimeRun.started(d));
            assertEquals(View.VISIBLE, home.findViewById(R.id.promoteView).getVisibility());
            home.findViewById(R.id.informationBannerCardView).performClick();
            // The banner's click starts an intent whose data string is the banner's link.
            assertEquals("https://example.com/news", AnimeRun.next(d).getDataString());

            AnimeRun.pull(home.findViewById(R.id.swipeRefreshLayout));
            d.settle();
            // After the refresh the first block holds a different row view, so the blocks were
            // rebuilt rather than kept.
            assertNotSame(row, row(home));
        }
    }

    /** Offline the home draws the copy of the last home it received (the server unreachable); the launch intent's page opens. */
    @Test
    public void offlineHomeShowsCachedCopyAndLaunchPageOpens() {
        try (AppDriver d = new AppDriver(true)) {
            AnimeRun.home(d);
            // Null active network info makes the device offline, and the base URL is moved off the
            // test server so no call reaches it.
            shadowOf(d.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            BaseNetwork.setBaseUrl("http://127.0.0.1:9/");
            Activity offline = d.start(new Intent(d.app, MainAnimeActivity.class).putExtra("EXTRA_GO_TO_PAGE", "PAGE_NOTIFICATION"));
            assertEquals("Trending", row(offline).getBinding().label.getText().toString());
            // The hidden progress bar shows the cached copy is drawn as a finished state.
            assertEquals(View.GONE, offline.findViewById(R.id.progressBar).getVisibility());
            Intent page;
            // Intents with no component, only an action, are skipped until one names a class. If
            // the queue runs out, next returns null and the loop throws a NullPointerException.
            while ((page = AnimeRun.next(d)).getComponent() == null) { }
            assertEquals(mega.internal.hd.ui.activities.NotificationActivity.class.getName(), page.getComponent().getClassName());
        }
    }

    /** Before any config is saved, a home past 20 "later" taps still opens. */
    @Test
    public void homeWithoutConfigPastTwentyLaterTapsOpens() {
        try (AppDriver d = new AppDriver(true)) {
            // 21 is one past the 20 taps. It is set before the start, and no config has been saved
            // in this run.
            brameno.library.base.MyApplication.getSettingApp().getRatingApp().setCountClickedLater(21);
            assertTrue(d.start(new Intent(d.app, MainAnimeActivity.class)) instanceof MainAnimeActivity);
        }
    }

    private static RecyclerAnimeView row(Activity home) {
        return (RecyclerAnimeView) ((ViewGroup) home.findViewById(R.id.layoutBlock1)).getChildAt(0);
    }

    private static View chip(Activity home, int id) {
        return ((GenreAnimeView) home.findViewById(id)).getBinding().genreChipGroup.getChildAt(0);
    }

}
