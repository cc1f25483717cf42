package mega.internal.hd.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import lombok.Setter;

import mega.internal.hd.dao.realm.config.MyMigration;

/**
 * The application: the movie or anime variant (a setting, movie by default), the local movie
 * store (Realm with MyMigration) and its "initialised" preference.
 */
public class MyApplication extends brameno.library.base.MyApplication implements Configuration.Provider {
    private static final String PREFS = "mega_app";
    private static final String KEY_ANIME_APP = "animeApp";

    private static DatabasePreference databasePreference;

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm.init must run before the default configuration is set and before any
        // Realm.getDefaultInstance call.
        Realm.init(this);
        // Any change to the stored classes needs a higher SCHEMA_VERSION and a matching step in
        // MyMigration.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(MyMigration.SCHEMA_VERSION)
                .migration(MyMigration.getInstance())
                .build());
    }

    /** WorkManager starts on demand with this configuration (DownloadWork). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True for the anime variant; the movie app unless a run or test set otherwise. */
    public static boolean isAnimeApp() {
        // The value is read on every call, so a change made by setAnimeApp takes effect at once.
        return prefs(mContext).getBoolean(KEY_ANIME_APP, false);
    }

    public static void setAnimeApp(Context context, boolean animeApp) {
        // commit writes synchronously, so the choice is on disk before this returns.
        prefs(context).edit().putBoolean(KEY_ANIME_APP, animeApp).commit();
    }

    /**
     * Loaded lazily once and shared. synchronized keeps concurrent first callers on one object.
     * Later changes go through its setters and save(), not through a re-read.
     */
    public static synchronized DatabasePreference getDatabasePreference() {
        if (databasePreference == null) {
            SharedPreferences prefs = prefs(mContext);
            databasePreference = new DatabasePreference();
            databasePreference.initedLocalDB = prefs.getBoolean("initedLocalDB", false);
            // When nothing was saved yet, the defaults are false and an empty name.
            databasePreference.dbName = prefs.getString("dbName", "");
        }
        return databasePreference;
    }

    /** Whether the local movie store was initialised, and under which name. */
    @Setter
    public static class DatabasePreference {
        private boolean initedLocalDB;
        private String dbName;

        public void save(Context context) {
            // apply writes to disk in the background.
            prefs(context).edit().putBoolean("initedLocalDB", initedLocalDB).putString("dbName", dbName).apply();
        }
    }
}
