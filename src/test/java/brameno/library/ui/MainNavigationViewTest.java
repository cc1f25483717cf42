/*
 * Loads the config, follows the app through two activity hops to the screen holding the drawer,
 * and checks that MainNavigationView's toggle on the end-side drawer first opens it and then
 * closes it. Each toggle is followed by slide, because DrawerLayout reports a drawer as open only
 * once its movement has finished.
 */
package brameno.library.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.caci.hd.movies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import brameno.library.base.MyApplication;
import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.services.TaskConfigIntentService;

@RunWith(RobolectricTestRunner.class)
public class MainNavigationViewTest {

    /** The toggle of the home's right-hand drawer opens it, and closes it once open. */
    @Test
    public void rightDrawerToggleOpensAndCloses() {
        try (AppDriver d = new AppDriver(false)) {
            TaskConfigIntentService.start(d.app);
            // Launch waits on both a loaded config and a ready splash. Asserting waitFor's result
            // makes a timeout fail here rather than at a later view lookup.
            assertTrue(d.waitFor(() -> Config.reload() != null && MyApplication.getSettingApp().isSplashScreenReady()));
            d.launch();
            // The activity from the second follow is the one holding both the drawer layout and
            // the right navigation view.
            d.follow();
            Activity main = d.follow();
            DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
            MainNavigationView right = main.findViewById(R.id.nav_view_right);
            right.toggle();
            slide(drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.END));
            right.toggle();
            slide(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.END));
        }
    }

    /** Runs the drawer's slide to its end: no frame is drawn here, so the layout's scroll steps run by hand. */
    private static void slide(DrawerLayout drawer) {
        // Twenty 50 ms steps give the slide about one second of clock time. Each computeScroll
        // advances the drawer's settle by one step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        // Runs any task the last scroll step left on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
