package brameno.library.model;

import android.content.Context;

import org.joda.time.LocalDate;

import brameno.library.ad.model.AdConfigure;
import brameno.library.base.MyApplication;
import lombok.Data;
import lombok.Getter;

/**
 * App-wide settings, kept as one JSON document in SharedPreferences. Setters return this so that
 * changes can be chained before saveToCache.
 */
@Getter
public class SettingApp {
    private static final String PREFERENCES = "SettingApp";
    private static final String KEY = "SettingApp";

    private boolean splashScreenReady;
    private AdConfigure adConfigure;
    private RatingApp ratingApp = new RatingApp();
    /**
     * Gson builds this class through its no-arg constructor, so fields missing from the JSON keep
     * these defaults.
     */
    private boolean enabledNotification = true;
    private boolean clickedWatchFirstTime;
    /** Days (yyyy-MM-dd, local time) of the last forced ad click and of the last review tracking. */
    private String dayClickedAd;
    private String dayGoogleTrack;

    /** The saved settings, or defaults when none were saved or the saved JSON cannot be read. */
    public static SettingApp getFromCache(Context context) {
        // With nothing saved, json is null and Gson returns null, which leads to the defaults
        // below.
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY, null);
        SettingApp settingApp = null;
        try {
            settingApp = MyApplication.getGson().fromJson(json, SettingApp.class);
        } catch (RuntimeException e) {
            brameno.library.utils.Log.e(e);
        }
        if (settingApp == null) settingApp = new SettingApp();
        // JSON with "ratingApp": null overwrites the default field, so it is restored here.
        if (settingApp.ratingApp == null) settingApp.ratingApp = new RatingApp();
        return settingApp;
    }

    public void saveToCache(Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY, MyApplication.getGson().toJson(this)).apply();
    }

    private static String today() {
        // The date is yyyy-MM-dd in the default time zone, so the day turns at local midnight.
        return LocalDate.now().toString();
    }

    public SettingApp setSplashScreenReady(boolean splashScreenReady) {
        this.splashScreenReady = splashScreenReady;
        return this;
    }

    public SettingApp setAdConfigure(AdConfigure adConfigure) {
        this.adConfigure = adConfigure;
        return this;
    }

    public SettingApp setEnabledNotification(boolean enabledNotification) {
        this.enabledNotification = enabledNotification;
        return this;
    }

    public SettingApp setClickedWatchFirstTime(boolean clickedWatchFirstTime) {
        this.clickedWatchFirstTime = clickedWatchFirstTime;
        return this;
    }

    /** True until the forced ad has been clicked today. */
    public boolean isNewDayToClickAd() {
        // A null dayClickedAd (never clicked) gives true.
        return !today().equals(dayClickedAd);
    }

    public SettingApp setClickedAdToday() {
        dayClickedAd = today();
        return this;
    }

    /** True until the review tracking event has been sent today. */
    public boolean isNewDayGoogleTrack() {
        // A null dayGoogleTrack (never sent) gives true.
        return !today().equals(dayGoogleTrack);
    }

    public SettingApp setGoogleTrackToday() {
        dayGoogleTrack = today();
        return this;
    }

    /** State of the "rate this app" prompt. */
    @Data
    public static class RatingApp {
        private int countClickedLater;

        public void increaseCountClickedLater() {
            // There is no upper bound; each "Later" adds one.
            countClickedLater++;
        }
    }
}
