/*
 * Checks under Robolectric when the library's startup dialogs appear, counting every dialog shown
 * during the test through ShadowDialog. The welcome shows once per new version that has a
 * non-empty message. The install prompt appears only while the named package is missing. The
 * rating dialog counts "later" clicks in both the in-memory and the cached settings, and after a
 * rating it no longer appears.
 */
package brameno.library.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import brameno.library.base.MyApplication;
import brameno.library.dialog.model.InstallNewApp;
import brameno.library.dialog.model.Welcome;
import brameno.library.model.SettingApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DialogChecksTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Counts every dialog shown so far in the test, dismissed ones included.
     */
    private static int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Button handlers may post work to the main looper; idling runs that work before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void welcomeShowsOncePerVersion() {
        Welcome welcome = new Welcome();
        welcome.setVersion(1);
        welcome.setMessage("Hello");
        // A null welcome shows nothing.
        DialogWelcome.checkToShow(activity, null);
        assertEquals(0, shown());
        DialogWelcome.checkToShow(activity, welcome);
        // A second call with the same version adds no dialog, so the count is 1.
        DialogWelcome.checkToShow(activity, welcome);
        assertEquals(1, shown());
        welcome.setVersion(2);
        // A higher version shows the welcome again, bringing the count to 2.
        DialogWelcome.checkToShow(activity, welcome);
        assertEquals(2, shown());
        welcome.setVersion(3);
        welcome.setMessage("");
        // Version 3 with an empty message is skipped, so the count stays 2.
        DialogWelcome.checkToShow(activity, welcome);
        assertEquals(2, shown());
    }

    @Test
    public void installNewAppAsksOnlyWhileTheAppIsMissing() {
        InstallNewApp app = new InstallNewApp();
        app.setPackageName(activity.getPackageName());
        // The app's own package counts as installed, so no prompt appears.
        DialogInstallNewApp.checkInstallNewApp(activity, app);
        assertEquals(0, shown());
        app.setPackageName("com.example.other");
        DialogInstallNewApp.checkInstallNewApp(activity, app);
        assertEquals(1, shown());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        // Once the package manager knows the other package, the prompt stops.
        shadowOf(activity.getPackageManager()).installPackage(info);
        DialogInstallNewApp.checkInstallNewApp(activity, app);
        assertEquals(1, shown());
    }

    @Test
    public void laterCountsUpAndRatingStopsThePrompt() {
        // A one-element array lets the lambdas increment the count.
        int[] callbacks = {0};
        new DialogRatingAppDefault(activity, "Rate us", () -> callbacks[0]++).show();
        // The negative button is "later": it runs the callback once and adds one to the later
        // count.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, callbacks[0]);
        assertEquals(1, MyApplication.getSettingApp().getRatingApp().getCountClickedLater());
        // Reading the value back from the cache as well shows that the later count was saved, not
        // only held in memory.
        assertEquals(1, SettingApp.getFromCache(activity).getRatingApp().getCountClickedLater());

        DialogRatingAppDefault.checkRating(activity, "", null);
        DialogRatingAppDefault.checkRating(activity, "", null);
        // Two checks after one "later" add only one dialog, bringing the count to 2.
        assertEquals(2, shown());

        // The positive button on the latest dialog records the rating.
        click(DialogInterface.BUTTON_POSITIVE);
        new DialogRatingAppDefault(activity, "", () -> callbacks[0]++).show();
        assertEquals(2, shown());
        // After the rating, show adds no dialog but still runs its callback, which brings the
        // callback count to 2.
        assertEquals(2, callbacks[0]);
    }
}
