/*
 * Drives the home's two drawers and the settings screen. home() waits for the config and the
 * splash readiness, then launches the app and follows two activities to reach MainActivity. The
 * helpers find a tile by its QuickTile type through a depth-first view search, click it, and
 * capture either the next started intent or the newly shown dialog. The tests cover the more-apps
 * list, the notification switch, the system permission tile and every drawer tile. The billing
 * part resets global state in a finally block so later tests are not affected.
 */
package mega.internal.hd.ui.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import brameno.library.base.MyApplication;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.ui.fragments.DonationFragment;
import mega.internal.hd.AppDriver;
import mega.internal.hd.dao.BillingUser;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.services.TaskConfigIntentService;
import mega.internal.hd.ui.activities.MainActivity;
import mega.internal.hd.ui.activities.NewAppActivity;
import mega.internal.hd.ui.activities.SettingActivity;

/** The home drawers' tiles, more apps and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class TilesJobTest {

    private static MainActivity home(AppDriver d) {
        TaskConfigIntentService.start(d.app); // an earlier start fetched the config
        // Launching only once the config is loaded and the splash is ready keeps the launch from
        // stopping on the splash screen.
        assertTrue(d.waitFor(() -> Config.reload() != null && MyApplication.getSettingApp().isSplashScreenReady()));
        d.launch();
        d.follow();
        // The first follow lands on an intermediate screen; the second must be MainActivity.
        Activity main = d.follow();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return (MainActivity) main;
    }

    private static Fragment drawer(FragmentActivity activity, int id) {
        // Drawers are fragments looked up by container id; the assert fails early, before any tile
        // lookup, when one is missing.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(id);
        assertNotNull(fragment);
        return fragment;
    }

    private static QuickTileView tile(Fragment dashboard, Class<? extends QuickTile> type) {
        // isInstance also accepts subclasses of the tile type. The result is null when no tile
        // matches, which the paid-ads check relies on.
        return (QuickTileView) find(dashboard.getView(), v -> v instanceof QuickTileView && type.isInstance(((QuickTileView) v).getTile()));
    }

    /**
     * Depth-first, pre-order search that tests the root itself first and returns the first match,
     * or null. The loop condition checks for a ViewGroup on each pass, so leaf views skip the
     * loop.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static Intent clickForIntent(AppDriver d, Fragment dashboard, Class<? extends QuickTile> type) {
        while (shadowOf(d.app).getNextStartedActivity() != null) ;
        tile(dashboard, type).performClick();
        d.settle();
        Intent intent = shadowOf(d.app).getNextStartedActivity();
        // The tile class name is the failure message when no activity was started.
        assertNotNull(type.getSimpleName(), intent);
        return intent;
    }

    private static Dialog clickForDialog(AppDriver d, Fragment dashboard, Class<? extends QuickTile> type) {
        // The dialog shown before the click is kept, so assertNotSame fails if the click showed no
        // new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tile(dashboard, type).performClick();
        d.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(type.getSimpleName(), before, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void moreAppsListsTheConfigAppsAndOpensTheStore() {
        try (AppDriver d = new AppDriver(false)) {
            MainActivity main = home(d);
            tile(drawer(main, R.id.nav_view_right), NewAppTile.class).performClick();
            Activity apps = d.follow();
            assertTrue(String.valueOf(apps), apps instanceof NewAppActivity);
            RecyclerView list = apps.findViewById(R.id.newAppView);
            // One app in the list, as the server config supplies it.
            assertEquals(1, list.getAdapter().getItemCount());
            list.getChildAt(0).performClick();
            Intent store = shadowOf(d.app).getNextStartedActivity();
            // Clicking the app row starts an intent whose data names its package.
            assertTrue(store.getDataString(), store.getDataString().contains("com.example.seriesbox"));
        }
    }

    @Test
    public void settingsSwitchSavesAndSystemPermissionOpens() {
        try (AppDriver d = new AppDriver(false)) {
            MainActivity main = home(d);
            tile(drawer(main, R.id.nav_view_right), SettingTile.class).performClick();
            Activity setting = d.follow();
            assertTrue(String.valueOf(setting), setting instanceof SettingActivity);
            Fragment dashboard = drawer((FragmentActivity) setting, R.id.contentFragment);

            SwitchCompat notification = (SwitchCompat) find(tile(dashboard, NotificationMoviesTile.class), v -> v instanceof SwitchCompat);
            // The switch starts on, and each click toggles the saved setting with it.
            assertTrue(notification.isChecked());
            notification.performClick();
            assertFalse(MyApplication.getSettingApp().isEnabledNotification());
            notification.performClick();
            assertTrue(MyApplication.getSettingApp().isEnabledNotification());
            // blocked by the system: switching on asks to enable them and stays off
            shadowOf((NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
            // This click turns the switch off. The dialog is captured before the next click, which
            // tries to turn it back on while the system blocks notifications.
            notification.performClick();
            Dialog before = ShadowDialog.getLatestDialog();
            notification.performClick();
            assertFalse(notification.isChecked());
            assertFalse(MyApplication.getSettingApp().isEnabledNotification());
            // A new dialog, the request to enable notifications, appeared, while the switch and
            // the setting stayed off.
            assertNotSame(before, ShadowDialog.getLatestDialog());

            Intent permission = clickForIntent(d, dashboard, SystemPermissionTile.class);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permission.getAction());
        }
    }

    @Test
    public void everyDrawerTileStartsWhatItSays() throws Exception {
        try (AppDriver d = new AppDriver(false)) {
            // The billing key is put into the server config before home() fetches it.
            d.server.getConfig().getAsJsonObject("billing").addProperty("apiKey", "key");
            MainActivity main = home(d);
            Fragment left = drawer(main, R.id.nav_view_left);
            Fragment right = drawer(main, R.id.nav_view_right);

            Dialog about = clickForDialog(d, right, AppVersionTile.class);
            // The about dialog must contain a TextView starting with the version label followed by
            // a space.
            String version = main.getString(R.string.version) + " ";
            assertNotNull(find(about.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(version)));
            // For the feedback and request tiles, a new showing dialog is enough.
            clickForDialog(d, right, FeedbackTile.class);
            clickForDialog(d, left, RequestMoviesTile.class);
            // The page links come from the server config.
            assertEquals("https://www.facebook.com/example", clickForIntent(d, right, FollowFacebookPageTile.class).getDataString());
            assertEquals("https://www.youtube.com/channel/UCexample", clickForIntent(d, right, FollowYouTubeChannelTile.class).getDataString());
            assertEquals(Intent.ACTION_CHOOSER, clickForIntent(d, right, InviteFriendTile.class).getAction());
            assertTrue(clickForIntent(d, right, RateAppTile.class).getDataString().startsWith("market://details?id="));

            tile(right, TermTile.class).performClick();
            d.settle();
            // Terms open as a fragment on the main activity, tagged with the terms-of-service
            // string.
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag(main.getString(brameno.library.R.string.terms_of_service)));

            tile(right, DonationTile.class).performClick();
            d.settle();
            // The donation fragment is added to the right drawer's child fragment manager.
            assertNotNull(right.getChildFragmentManager().findFragmentByTag(DonationFragment.class.getSimpleName()));

            // remove ads: the billing stand-in answers unpaid, the offer stays; a test's own purchase ends it
            try {
                tile(right, DisabledAdTile.class).performClick();
                d.settle();
                assertFalse(BillingUser.getInstance().isDisabledAd());
                // Registers a purchase of disabled_ad, so the next click of the tile finds it as
                // paid.
                BillingClient.setTestPurchases(new Purchase("{\"productId\":\"disabled_ad\",\"purchaseToken\":\"t\"}", ""));
                tile(right, DisabledAdTile.class).performClick();
                d.settle();
                assertTrue(BillingUser.getInstance().isDisabledAd());
                // Once paid, the tile is gone, so the lookup returns null.
                assertNull(tile(right, DisabledAdTile.class));
            } finally {
                // Clears the test purchases and the singleton's flag even when an assertion fails,
                // so other tests do not start ad-free.
                BillingClient.setTestPurchases();
                BillingUser.getInstance().setDisabledAd(false);
            }
        }
    }
}
