/*
 * Tests watching a movie from its detail screen. The first test switches the network through
 * DetailJobs.network to check the offline toast, the one-time mobile-data warning and the players
 * dialog. It then starts ExoVideoViewActivity by hand from the captured intent and checks the
 * history entry the server gets once the player closes. The second test follows a web-only movie
 * through a chooser to PlayerWebViewActivity. The third calls ActivityHelper.checkNativePlayer
 * directly to check stream order. The menu helper opens the player's top-bar popup menus and reads
 * their titles.
 */
package mega.internal.hd.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.facebook.ads.model.FilePlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import brameno.exoplayerview.activity.ExoVideoViewActivity;
import brameno.exoplayerview.model.SimpleVideoStream;
import brameno.library.base.MyApplication;
import brameno.library.ui.activities.PlayerWebViewActivity;
import mega.internal.hd.AppDriver;
import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.ui.activities.ActivityHelper;
import mega.internal.hd.ui.activities.DetailActivity;

/** Watching a movie from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobTest {

    @Test
    public void watchOnMobileDataThenBackToHistory() {
        try (AppDriver d = new AppDriver(false)) {
            DetailV5Fragment detail = DetailJobs.openDetail(d);
            View watch = detail.requireView().findViewById(R.id.watch);

            // offline: only the notice
            DetailJobs.network(d.app, -1);
            // Under this network state a watch click only shows the no-internet toast.
            watch.performClick();
            assertEquals(d.app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());

            // the first watch on mobile data warns about the cost, once
            DetailJobs.network(d.app, ConnectivityManager.TYPE_MOBILE);
            // The first click on mobile data shows the cost warning instead of the players dialog.
            watch.performClick();
            Dialog warning = ShadowDialog.getLatestDialog();
            assertTrue(warning.findViewById(R.id.action) != null && warning.isShowing());
            // The warning cannot be closed by touching outside it, so the user must press its
            // action.
            assertFalse(shadowOf(warning).isCancelableOnTouchOutside());
            warning.findViewById(R.id.action).performClick();
            assertFalse(warning.isShowing());
            // After the warning is acknowledged, the next click goes straight to the players
            // dialog, which shows the warning appears only once.
            watch.performClick();
            d.settle();
            Dialog players = ShadowDialog.getLatestDialog();
            assertTrue(players.isShowing() && players.findViewById(R.id.play) != null);

            // the native player gets the streams, highest first, and the subtitles
            players.findViewById(R.id.play).performClick();
            d.settle();
            // Robolectric records started activities instead of running them, so the captured
            // intent is used to build the player activity by hand with setup().
            Intent intent = shadowOf(d.app).getNextStartedActivity();
            assertEquals(ExoVideoViewActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<ExoVideoViewActivity> player = Robolectric.buildActivity(ExoVideoViewActivity.class, intent).setup();
            View screen = player.get().getWindow().getDecorView();
            assertEquals(List.of("720p", "360p"), menu(screen, R.string.brameno_player_quality));
            assertEquals(List.of("Off", "English", "Spanish"), menu(screen, R.string.brameno_player_subtitles));

            // back from the player: the position goes to the server history
            DetailJobs.find(screen, StyledPlayerView.class).get(0).getPlayer().seekTo(3000);
            player.get().onBackPressed();
            // The player is taken through pause, stop and destroy, and settle waits for the
            // history request sent on leaving.
            player.pause().stop().destroy();
            d.settle();
            // The history is read back from the server with the same userId that BaseParam sends.
            JsonObject history = DetailJobs.post(d, "movie/history", "{\"userId\":\"" + new BaseParam().getUserId() + "\"}");
            JsonObject item = history.getAsJsonObject("result").getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals(detail.movix.getId(), item.get("id").getAsString());
            // The 50 ms delta allows for the player moving slightly past the seek point before it
            // closes.
            assertEquals(3000, item.get("lastPositionV5").getAsLong(), 50);
        }
    }

    /** The titles of the popup menu a top-bar text of the player opens. */
    private static List<String> menu(View screen, int label) {
        // Clicks every TextView whose text equals the label, so the last matching one decides
        // which popup is latest.
        for (TextView text : DetailJobs.find(screen, TextView.class)) {
            if (text.getText().toString().equals(screen.getContext().getString(label))) text.performClick();
        }
        // If no text matched, this is an earlier popup, or none at all.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    /** The catalogue's movie with web players only: Watch > Play offers them in a chooser, the pick opens the web player. */
    @Test
    public void webPlayersOnlyOpenTheChosenOne() {
        try (AppDriver d = new AppDriver(false)) {
            // m11 is built locally through LocalListJobTest.movix; it is the catalogue movie that
            // has only web players.
            ActivityHelper.openDetail(DetailJobs.home(d), LocalListJobTest.movix("m11", "Northbound Static", "Adventure,Family"));
            DetailActivity screen = (DetailActivity) d.follow();
            // Wi-Fi, so no mobile-data warning comes between the click and the players dialog.
            DetailJobs.network(d.app, ConnectivityManager.TYPE_WIFI);
            screen.findViewById(R.id.watch).performClick();
            d.settle();
            Dialog players = ShadowDialog.getLatestDialog();
            players.findViewById(R.id.play).performClick();
            d.settle();
            Dialog chooser = ShadowDialog.getLatestDialog();
            RecyclerView list = chooser.findViewById(R.id.recyclerView);
            // The second visible row of the chooser is clicked, and the expected URL ends in
            // server=b.
            list.getChildAt(1).findViewById(R.id.action).performClick();
            Intent web = shadowOf(d.app).getNextStartedActivity();
            assertEquals(PlayerWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getExtras().toString().contains("/player/m11.html?server=b"));
            // Picking a web player also closes the players dialog.
            assertFalse(players.isShowing());
        }
    }

    /** Streams are ordered by resolution, highest first, whatever the label's text order. */
    @Test
    public void streamsSortByResolutionNumber() {
        List<FilePlayer> list = new ArrayList<>();
        for (String label : new String[]{"360p", "1080p", "720p"}) {
            // Each FilePlayer is parsed with the app's own Gson, from labels given in the order
            // 360p, 1080p, 720p.
            FilePlayer p = MyApplication.getGson().fromJson("{\"type\":\"Normal\",\"url\":\"http://127.0.0.1/" + label + "\",\"labelResolution\":\"" + label + "\"}", FilePlayer.class);
            list.add(p);
        }
        List<String> labels = new ArrayList<>();
        // Only the streams are read; the subtitle list is empty and the other arguments are fixed.
        // Sorting the label text would give 1080p, 360p, 720p, while sorting by number gives
        // 1080p, 720p, 360p, which is what the assertion expects.
        for (SimpleVideoStream s : ActivityHelper.checkNativePlayer(list, new ArrayList<>(), "T", null, 0).getStreams()) labels.add(s.getLabel());
        assertEquals(List.of("1080p", "720p", "360p"), labels);
    }
}
