/*
 * Covers the support page and the user's favourites and recent-watch lists. Lists are filled by
 * posting to the test server's add endpoints with the app's own user id, then read back through
 * refresh or paging. The tests check pages of 8, live updates when the detail turns a favourite
 * off or a watch position is posted, and each support tile's outcome. They also check a later page
 * answered with no result, and a next-page load that overlaps a refresh. tiles, ids and seed are
 * the shared lookups and server writes.
 */
package com.facebook.tv.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caci.hd.movies.R;
import com.facebook.tv.AnimeRun;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.ui.activities.FavoriteAnimeActivity;
import com.facebook.tv.ui.activities.RecentWatchAnimeActivity;
import com.facebook.tv.ui.activities.SupportAnimeFragment;
import com.facebook.tv.ui.adapter.AnimeAdapter;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import brameno.exoplayerview.eventbus.PlayerLastPositionEventBus;
import mega.internal.hd.AppDriver;
import mega.internal.hd.eventbus.RefreshFragmentEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.request.BaseParam;

@RunWith(RobolectricTestRunner.class)
public class AnimeLibraryJobTest {

    /** The support page's list tabs and tiles open the user's server lists, which page, refresh and follow the detail live. */
    @Test
    public void supportPageOpensFavouritesAndRecentWatch() throws Exception {
        try (AppDriver d = new AppDriver(true)) {
            Activity home = AnimeRun.home(d);
            // Ten favourites, "s01" to "s10", from String.format("s%02d", i). That is more than
            // one page of 8, so the favourites list gets a next page.
            for (int i = 1; i <= 10; i++) seed(d, "anime/favorite/add", String.format("s%02d", i));
            seed(d, "anime/history/add", "s03");
            // Seeding bypasses the app, so the home sees it only after a pull to refresh.
            AnimeRun.pull(home.findViewById(R.id.swipeRefreshLayout));
            d.settle();
            home.findViewById(R.id.btn1).performClick();
            d.settle();
            // btn1 opens the support page. Its list shows the one history entry; the favourites
            // tab shows the first page of 8.
            assertEquals(1, AnimeRun.list(AnimeRun.fragment(home, PagerSupportAnimeFragment.class).getView()).getAdapter().getItemCount());
            View favoritesTab = AnimeRun.fragment(home, PagerListAnimeFragment.class).getView();
            assertEquals(8, AnimeRun.list(favoritesTab).getAdapter().getItemCount());

            // Index 2 is the "Recently watched" tile, as the order checked in everySupportTileActs
            // shows.
            tiles(home).get(2).performClick();
            Activity recent = d.follow();
            assertEquals("[s03]", ids(recent).toString());
            favoritesTab.findViewById(R.id.btnMore).performClick();
            Activity favorites = d.follow();
            // The newest favourite, s10, comes first.
            assertEquals("s10", ids(favorites).get(0));
            assertEquals(10, ids(favorites).size()); // two server pages of 8: the grid asked for the next

            // the newest favourite's detail: favourite off and a watched episode show at once in both lists
            AnimeRun.list(favorites.findViewById(R.id.layoutRecyclerView)).getChildAt(0).performClick();
            // This click turns s10's favourite off. The posted position of 1000 of 2000 then
            // records a watch of s10.
            d.follow().findViewById(R.id.favorite).performClick();
            d.settle();
            EventBus.getDefault().post(new PlayerLastPositionEventBus(1000, 2000));
            d.settle();
            // Both open lists changed without a refresh: favourites went from 10 to 9 without s10,
            // and s10 moved to the front of recent.
            assertEquals(9, ids(favorites).size());
            assertEquals("[s10, s03]", ids(recent).toString());

            AnimeRun.pull(favorites.findViewById(R.id.layoutRecyclerView));
            AnimeRun.pull(recent.findViewById(R.id.layoutRecyclerView));
            // One settle after both pulls, so both reloads finish before the lists are read.
            d.settle();
            // Reloaded from the server, s09 leads, because s10's favourite was removed there too.
            assertEquals("s09", ids(favorites).get(0));
            assertEquals("[s10, s03]", ids(recent).toString()); // the detail sent the watch to the server
        }
    }

    /** Every support tile does its work (the remove-ads tile needs a billing key; the billing stand-in answers unpaid); Back returns home. */
    @Test
    public void everySupportTileActs() {
        try (AppDriver d = new AppDriver(true)) {
            Activity home = AnimeRun.home(d);
            home.findViewById(R.id.btn1).performClick();
            d.settle();
            // The count is taken before the billing key is set and the refresh event posted.
            // Afterwards the page has one more tile, the remove-ads one.
            int count = tiles(home).size();
            Config.getInstance().getBilling().setApiKey("key");
            EventBus.getDefault().post(new RefreshFragmentEventBus());
            // Each entry is "title:outcome". The outcome is the started screen's simple name or
            // action, "dialog" if the latest dialog changed, or "-" otherwise.
            StringBuilder acts = new StringBuilder();
            for (View tile : tiles(home)) {
                // Kept before the click so a dialog left open by an earlier tile isn't counted as
                // this tile's.
                Dialog before = ShadowDialog.getLatestDialog();
                tile.performClick();
                d.settle();
                String started = AnimeRun.started(d);
                acts.append(AnimeRun.view(tile, TextView.class).getText()).append(':')
                        .append(started != null ? started : ShadowDialog.getLatestDialog() != before ? "dialog" : "-").append(',');
            }
            assertEquals(count + 1, tiles(home).size());
            assertEquals("Notifications:NotificationActivity,My favorites:FavoriteAnimeActivity,Recently watched:RecentWatchAnimeActivity,"
                    + "Settings:SettingActivity,Donate:dialog,Remove ads:-,More apps:NewAppActivity,Rate this app:android.intent.action.VIEW,"
                    + "Invite friends:android.intent.action.CHOOSER,Follow our Facebook page:android.intent.action.VIEW,"
                    + "Follow our YouTube channel:android.intent.action.VIEW,Feedback:dialog,Privacy policy:dialog,About:dialog,", acts.toString());
            // Back from the support page must bring the home fragment back to resumed.
            home.onBackPressed();
            d.settle();
            assertTrue(AnimeRun.fragment(home, MainAnimeFragment.class).isResumed());
        }
    }

    /** A later page answered with success and no result leaves both lists as they are. */
    @Test
    public void laterPageWithoutResultKeepsTheLists() throws Exception {
        // The server is created before the driver so the finally block can stop it however the
        // test ends.
        HttpServer empty = AnimeRun.noResult();
        // Any path works, because the server answers every path with {"status":true}.
        String next = "http://127.0.0.1:" + empty.getAddress().getPort() + "/page";
        try (AppDriver d = new AppDriver(true)) {
            AnimeRun.home(d);
            // Installed after the home opens, so only errors from the paging below are recorded;
            // the test expects none.
            List<Throwable> crashes = AnimeRun.crashes();
            seed(d, "anime/favorite/add", "s01");
            seed(d, "anime/history/add", "s01");
            FavoriteAnimeFragment favorites = AnimeRun.fragment(d.start(new Intent(d.app, FavoriteAnimeActivity.class)), FavoriteAnimeFragment.class);
            RecentWatchAnimeFragment recent = AnimeRun.fragment(d.start(new Intent(d.app, RecentWatchAnimeActivity.class)), RecentWatchAnimeFragment.class);
            // Both next-page fields point at the no-result server. end then calls each loader by
            // reflection, as a scroll to the list's end would.
            favorites.nextPageUrl = next;
            recent.nextPage = next;
            AnimeRun.end(favorites, "loadNextPage");
            AnimeRun.end(recent, "loadNextHistoryPage");
            d.settle();
            // Each list keeps its one seeded item.
            assertEquals(1, favorites.animeAdapter.getItemCount());
            assertEquals(1, recent.adapter.getItemCount());
            assertEquals("[]", crashes.toString());
        } finally {
            empty.stop(0);
        }
    }

    /** The end reached while a pull to refresh runs (the old list had a further page): the refresh still lands. */
    @Test
    public void endReachedDuringRefreshLetsTheRefreshLand() throws Exception {
        try (AppDriver d = new AppDriver(true)) {
            AnimeRun.home(d);
            for (int i = 1; i <= 10; i++) seed(d, "anime/favorite/add", String.format("s%02d", i));
            Activity favorites = d.start(new Intent(d.app, FavoriteAnimeActivity.class));
            FavoriteAnimeFragment f = AnimeRun.fragment(favorites, FavoriteAnimeFragment.class);
            // Sets a next page, as the old list had, and then starts the pull. loadNextPage runs
            // before the refresh has settled.
            f.nextPageUrl = "anime/favorite/page?page=2";
            AnimeRun.pull(favorites.findViewById(R.id.layoutRecyclerView));
            AnimeRun.end(f, "loadNextPage");
            d.settle();
            // The refresh lands: the progress bar is hidden and the list holds just the first page
            // of 8, not 8 plus a further page.
            assertEquals(View.GONE, f.mBinding.progressBar.getVisibility());
            assertEquals(8, ids(favorites).size());
        }
    }

    /**
     * The support fragment's first child mixes tiles with TextView headers. Only the children that
     * aren't TextViews are kept as tiles.
     */
    private static List<View> tiles(Activity home) {
        ViewGroup list = (ViewGroup) ((ViewGroup) AnimeRun.fragment(home, SupportAnimeFragment.class).getView()).getChildAt(0);
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) if (!(list.getChildAt(i) instanceof TextView)) tiles.add(list.getChildAt(i));
        return tiles;
    }

    /**
     * Reads the adapter's objects directly, after list has laid out the layoutRecyclerView.
     */
    private static List<String> ids(Activity activity) {
        List<String> ids = new ArrayList<>();
        for (TvSeriesDetail item : ((AnimeAdapter) AnimeRun.list(activity.findViewById(R.id.layoutRecyclerView)).getAdapter()).getObjects()) ids.add(item.getId());
        return ids;
    }

    /** The user's list on the server, as another device of the same user would fill it. */
    private static void seed(AppDriver d, String path, String id) throws Exception {
        // Posts straight to the driver's server, outside the app, with BaseParam's user id so the
        // entry belongs to the app's user. The same body, favorite true included, is sent for
        // history. Asserting 200 makes a failed seed stop the test here.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + d.server.getPort() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"userId\":\"" + new BaseParam().getUserId() + "\",\"id\":\"" + id + "\",\"favorite\":true}").getBytes());
        assertEquals(200, c.getResponseCode());
    }
}
