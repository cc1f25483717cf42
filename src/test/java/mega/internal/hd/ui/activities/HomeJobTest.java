/*
 * Runs MainActivity and its home fragment against the test backend once the config has been
 * fetched, and checks what the home shows and where taps lead. Helpers gather every TextView's
 * text under a view, or under all shown dialogs, so assertions can match on visible strings. The
 * first test covers the install-new-app dialog, the five movie blocks and their section order,
 * genre chips, banners, offline pull to refresh and the rating prompt on Back. The second covers
 * the EXTRA_GO_TO_PAGE launch extra and how many "later" taps move the rating prompt to start.
 */
package mega.internal.hd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caci.hd.movies.R;
import com.google.gson.JsonObject;
import com.studio.movies.debug.databinding.FragmentMainV5Binding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import brameno.library.base.MyApplication;
import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.services.TaskConfigIntentService;
import mega.internal.hd.ui.fragments.MainV5Fragment;
import mega.internal.hd.ui.views.RecyclerBlockMoviesView;

/** The home (MainActivity > MainV5Fragment) against the backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /** The config fetched by the app's own service, as after a first start. */
    static void configured(AppDriver d) {
        // Both tests start MainActivity only after this returns, so the home is built from a
        // fetched config with the splash-ready flag set.
        TaskConfigIntentService.start(d.app);
        assertTrue(d.waitFor(() -> MyApplication.getSettingApp().isSplashScreenReady()));
    }

    /**
     * Walks the tree depth first and adds each TextView's text followed by a newline; other leaf
     * views add nothing. For example, a layout holding TextViews "A" and "B" gives "A\nB\n".
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        // Concatenates the texts of every dialog that ShadowDialog reports as shown, in the order
        // it returns them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) out.append(texts(dialog.getWindow().getDecorView()));
        return out.toString();
    }

    @Test
    public void homeShowsTheServerBlocksChipsBannersAndDialogsAndAsksForARatingOnBack() {
        try (AppDriver d = new AppDriver(false)) {
            JsonObject install = new JsonObject();
            install.addProperty("packageName", "com.example.seriesbox");
            install.addProperty("title", "Get Series Box");
            install.addProperty("message", "Our series app is out.");
            // Adding installNewApp to the served config before the fetch is what brings the
            // install dialog up at start, next to the welcome dialog.
            d.server.getConfig().add("installNewApp", install);
            configured(d);
            MainActivity home = (MainActivity) d.start(new Intent(d.app, MainActivity.class));
            assertTrue(dialogTexts().contains("Thanks for installing."));
            assertTrue(dialogTexts().contains("Get Series Box"));
            assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.nav_view_left));

            // mBinding is read straight from the fragment tagged HOME_FRAGMENT to reach the block
            // views.
            FragmentMainV5Binding b = ((MainV5Fragment) home.getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT")).mBinding;
            RecyclerBlockMoviesView[] blocks = {b.layoutBlock1, b.layoutBlock2, b.layoutBlock3, b.layoutBlock4, b.layoutBlock5};
            // Blocks 1 and 5 must be filled before the tags are read. The expected list holds
            // seven keys over five blocks, so some blocks host more than one section.
            assertTrue(d.waitFor(() -> b.layoutBlock5.getChildCount() > 0 && b.layoutBlock1.getChildCount() > 0));
            List<Object> keys = new ArrayList<>();
            for (RecyclerBlockMoviesView block : blocks) {
                assertEquals(View.VISIBLE, block.getVisibility());
                for (int i = 0; i < block.getChildCount(); i++) keys.add(block.getChildAt(i).getTag());
            }
            // Keys are read block by block and then child by child, so this pins both which block
            // hosts each section and the order inside each block.
            assertEquals(List.of("trending", "new", "favorite", "recent", "genre", "top", "country"), keys);
            assertTrue(texts(b.layoutBlock1).contains("Trending"));

            assertTrue(d.waitFor(() -> b.genres.isShown()));
            View chips = b.genres.findViewById(R.id.genreChipGroup);
            // There is one chip per genre in the config, and tapping the first chip must start
            // MoreV5Activity.
            assertEquals(Config.getInstance().getGenres().size(), ((ViewGroup) chips).getChildCount());
            ((ViewGroup) chips).getChildAt(0).performClick();
            assertEquals(MoreV5Activity.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(b.promoteView.isShown() && texts(b.promoteView).contains("From us"));
            assertTrue(b.informationBannerCardView.isShown() && texts(b.informationBannerCardView).contains("New this week"));
            b.getRoot().findViewById(R.id.btn2).performClick();
            assertEquals(NotificationActivity.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());

            // Pull to refresh offline rebuilds the blocks from the copy the last answer left.
            ConnectivityManager cm = (ConnectivityManager) d.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network is the offline case. No swipe gesture is simulated, so the
            // refresh listener is called through SwipeRefreshLayout's mListener field.
            shadowOf(cm).setActiveNetworkInfo(null);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(b.swipeRefreshLayout, "mListener")).onRefresh();
            d.settle();
            // Offline, block 1 is rebuilt with two children and an untagged first child, unlike
            // the tagged sections of the live answer.
            assertEquals(2, b.layoutBlock1.getChildCount());
            assertNull(b.layoutBlock1.getChildAt(0).getTag());
            assertTrue(texts(b.layoutBlock1).contains("New releases"));

            // Back on the home shows the rating dialog instead of leaving. Its negative button
            // finishes the activity and counts one "later" click.
            home.onBackPressed();
            AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(texts(rating.getWindow().getDecorView()).contains("Please rate it."));
            rating.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            d.settle();
            assertTrue(home.isFinishing());
            assertEquals(1, MyApplication.getSettingApp().getRatingApp().getCountClickedLater());
        }
    }

    @Test
    public void aPageAskedByTheLaunchIntentOpensOnceAndManyLaterTapsMoveTheRatingPrompt() {
        try (AppDriver d = new AppDriver(false)) {
            configured(d);
            // PAGE_DOWNLOADING leads to DownloadActivity and PAGE_NOTIFICATION to
            // NotificationActivity. An unknown value opens nothing.
            MainActivity home = (MainActivity) d.start(new Intent(d.app, MainActivity.class).putExtra("EXTRA_GO_TO_PAGE", "PAGE_DOWNLOADING"));
            assertTrue(d.waitFor(() -> shadowOf(d.app).peekNextStartedActivity() != null));
            assertEquals(DownloadActivity.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
            // After use the extra is reset to an empty string, so the page opens only once for
            // this intent.
            assertEquals("", home.getIntent().getStringExtra("EXTRA_GO_TO_PAGE"));
            d.start(new Intent(d.app, MainActivity.class).putExtra("EXTRA_GO_TO_PAGE", "PAGE_NOTIFICATION"));
            assertTrue(d.waitFor(() -> shadowOf(d.app).peekNextStartedActivity() != null));
            assertEquals(NotificationActivity.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
            d.start(new Intent(d.app, MainActivity.class).putExtra("EXTRA_GO_TO_PAGE", "PAGE_UNKNOWN"));
            d.settle();
            assertNull(shadowOf(d.app).peekNextStartedActivity());

            // Past 20 "later" taps the prompt comes at start instead, and Back just leaves.
            for (int i = 0; i < 21; i++) MyApplication.getSettingApp().getRatingApp().increaseCountClickedLater();
            home = (MainActivity) d.start(new Intent(d.app, MainActivity.class));
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please rate it."));
            ShadowDialog.getLatestDialog().dismiss();
            // The prompt was already dismissed, so Back finishes at once and no rating dialog is
            // left showing.
            home.onBackPressed();
            assertTrue(home.isFinishing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
