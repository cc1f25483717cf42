/*
 * Covers the splash screen from launcher to home. On first run the start button refuses to go on
 * offline, and online it leads to MainActivity with the home fragment. A later launch hides the
 * bottom group and goes home unprompted. A deep link to a movie stored in Realm passes through
 * MainActivity to DetailActivity. The second test checks that a review flag in the config or an
 * unreachable backend keeps the splash on an error and starts nothing. The started helper drains
 * Robolectric's record of started activities.
 */
package mega.internal.hd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.caci.hd.movies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brameno.library.base.MyApplication;
import brameno.library.realm.RealmDAO;
import mega.internal.hd.AppDriver;
import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.fragments.MainV5Fragment;

/** The start of the app, from the launcher to the home. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /** The newest activity the app asked for of that class (the splash may ask twice: its timer and the config). */
    static Intent started(AppDriver d, Class<?> activity) {
        // A one-element array lets the lambda set the result. Each poll empties the queue of
        // started intents and keeps the last one of the wanted class, skipping intents that have
        // no component.
        Intent[] found = new Intent[1];
        d.waitFor(() -> {
            for (Intent i; (i = shadowOf(d.app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        // If no match appears, found stays null and null is returned.
        return found[0];
    }

    @Test
    public void firstRunStartsOnceThenLaterStartsAndDeepLinksGoStraightHome() {
        try (AppDriver d = new AppDriver(false)) {
            SplashScreenActivity splash = d.launch();
            assertTrue(((TextView) splash.findViewById(R.id.txtDesc)).getText().toString().contains(splash.getString(R.string.app_name)));
            View start = splash.findViewById(R.id.btnStart);
            assertTrue(start.isShown());

            ConnectivityManager cm = (ConnectivityManager) d.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = cm.getActiveNetworkInfo();
            // Offline, the click only toasts no_internet_connection and starts no service.
            shadowOf(cm).setActiveNetworkInfo(null);
            start.performClick();
            d.settle();
            assertEquals(d.app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(d.app).peekNextStartedService());

            // The saved NetworkInfo is put back, so the next click runs online.
            shadowOf(cm).setActiveNetworkInfo(online);
            start.performClick();
            MainActivity home = (MainActivity) d.start(started(d, MainActivity.class));
            // Once home is started the splash finishes, and the splash-ready flag is now set.
            assertTrue(splash.isFinishing());
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT") instanceof MainV5Fragment);
            assertTrue(MyApplication.getSettingApp().isSplashScreenReady());

            // A later start shows no terms and goes home by itself.
            splash = d.launch();
            // Here nothing is clicked, so the helper alone waits for MainActivity to be started.
            assertEquals(View.GONE, splash.findViewById(R.id.groupBottom).getVisibility());
            assertTrue(started(d, MainActivity.class) != null);
            d.settle();

            // A deep link names a movie the local store holds (the detail screen keeps every movie it shows).
            Movix movix = new Movix();
            movix.setId("m02");
            movix.setTitle("Deep linked");
            // The movie is stored as a MovixSearchRealm so that the id m02 in the link has a
            // stored movie to match.
            new RealmDAO<>(MovixSearchRealm.class).saveOrUpdate(new MovixSearchRealm(movix));
            d.start(new Intent(Intent.ACTION_VIEW, Uri.parse("hdmovies://movie/m02")).setClass(d.app, SplashScreenActivity.class));
            Intent main = started(d, MainActivity.class);
            // The splash forwards only the id, as EXTRA_DEEPLINK. MainActivity then starts
            // DetailActivity with the stored movie in EXTRA_Movix.
            assertEquals("m02", main.getStringExtra("EXTRA_DEEPLINK"));
            d.start(main);
            Intent detail = started(d, DetailActivity.class);
            assertEquals("Deep linked", ((Movix) detail.getSerializableExtra("EXTRA_Movix")).getTitle());
        }
    }

    @Test
    public void underReviewOrWithoutConfigTheStartScreenStays() {
        try (AppDriver d = new AppDriver(false)) {
            // googleReview set to true in the served app object makes the start click show the
            // maintenance text and leaves the splash-ready flag unset.
            d.server.getConfig().getAsJsonObject("app").addProperty("googleReview", true);
            SplashScreenActivity splash = d.launch();
            TextView error = splash.findViewById(R.id.txtError);
            splash.findViewById(R.id.btnStart).performClick();
            assertTrue(d.waitFor(error::isShown));
            assertEquals(splash.getString(R.string.maintenanceDescription), error.getText().toString());
            assertFalse(MyApplication.getSettingApp().isSplashScreenReady());

            // With the backend stopped, the error switches to request_error and the terms button
            // stays enabled. After settling, no activity has been started.
            d.server.stop();
            splash.findViewById(R.id.btnStart).performClick();
            assertTrue(d.waitFor(() -> error.getText().toString().equals(splash.getString(R.string.request_error))));
            assertTrue(splash.findViewById(R.id.btnTermsService).isEnabled());
            d.settle();
            assertNull(shadowOf(d.app).peekNextStartedActivity());
        }
    }
}
