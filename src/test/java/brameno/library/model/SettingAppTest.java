/*
 * Checks SettingApp's cache round trip and its day markers under Robolectric. The application's
 * settings object is shared; saving writes it to preferences, and getFromCache builds a new object
 * from them. Unreadable JSON falls back to defaults. The ad-click and tracking markers each hold
 * until the clock passes midnight. The Joda-Time clock is fixed in the day test and set back to
 * the system clock after every test.
 */
package brameno.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import brameno.library.base.MyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingAppTest {
    /**
     * The Robolectric application, whose shared preferences the cache uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void realClock() {
        // Without this, a fixed clock from one test would carry into the next.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void savedSettingsAreReadBackByTheNextLaunch() {
        SettingApp settings = MyApplication.getSettingApp();
        // Each call returns the same instance.
        assertSame(settings, MyApplication.getSettingApp());
        assertFalse(settings.isSplashScreenReady());
        assertTrue(settings.isEnabledNotification());

        // The setters return the settings object, so they chain.
        settings.setSplashScreenReady(true).setClickedWatchFirstTime(true).setEnabledNotification(false);
        settings.getRatingApp().increaseCountClickedLater();
        settings.getRatingApp().increaseCountClickedLater();
        settings.saveToCache(context);

        SettingApp read = SettingApp.getFromCache(context);
        // A distinct object, so the values checked below were read from storage, not shared in
        // memory.
        assertNotSame(settings, read);
        assertTrue(read.isSplashScreenReady());
        assertTrue(read.isClickedWatchFirstTime());
        assertFalse(read.isEnabledNotification());
        assertEquals(2, read.getRatingApp().getCountClickedLater());
    }

    @Test
    public void unreadableCacheGivesDefaults() {
        // Writes broken JSON under the file and key that the cache reads. commit makes it
        // synchronous, so it is stored before the read.
        context.getSharedPreferences("SettingApp", Context.MODE_PRIVATE).edit().putString("SettingApp", "{not json").commit();
        SettingApp read = SettingApp.getFromCache(context);
        assertFalse(read.isSplashScreenReady());
        assertEquals(0, read.getRatingApp().getCountClickedLater());
    }

    @Test
    public void dailyMarkersHoldForTheDayAndResetTheNextDay() {
        // Ten minutes before midnight, with no marker set yet, so both markers count as new.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 3, 1, 23, 50).getMillis());
        SettingApp settings = MyApplication.getSettingApp();
        assertTrue(settings.isNewDayToClickAd());
        assertTrue(settings.isNewDayGoogleTrack());

        settings.setClickedAdToday().saveToCache(context);
        SettingApp read = SettingApp.getFromCache(context);
        assertFalse(read.isNewDayToClickAd());
        // The two markers are independent.
        assertTrue(read.isNewDayGoogleTrack());
        read.setGoogleTrackToday();
        assertFalse(read.isNewDayGoogleTrack());

        // Twenty minutes later, past midnight, both markers count as new again, which shows the
        // check is by calendar day, not by 24 hours.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 3, 2, 0, 10).getMillis());
        assertTrue(read.isNewDayToClickAd());
        assertTrue(read.isNewDayGoogleTrack());
    }
}
