package mega.internal.hd.dao.realm.config;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import brameno.library.base.MyApplication;
import brameno.library.utils.Log;

import mega.internal.hd.dao.realm.tabledef.TableMovix;

/**
 * Realm migration that steps the stored schema version up one level at a time, so a store at any
 * older version passes through every later step in order.
 */
public class MyMigration implements RealmMigration {
    /**
     * One above the highest version handled in migrate, whose step leads to it; raising it without
     * a new step leaves that upgrade with no schema change.
     */
    public static long SCHEMA_VERSION = 6L;

    public static MyMigration getInstance() {
        return new MyMigration();
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Log.i("oldVersion : " + oldVersion + "      newVersion : " + newVersion);
        RealmSchema schema = realm.getSchema();
        // Each block bumps oldVersion so the next block runs in the same call; removing a bump
        // stops every later step for stores that began below it.
        if (oldVersion == 0) {
            oldVersion++;
        }
        // Stores at version 1 lose all data and the flags are reset so the app initialises the
        // database again on next start.
        if (oldVersion == 1) {
            // Wipe the local database and force it to be initialised again
            realm.deleteAll();
            MyApplication.getSettingApp().setSplashScreenReady(false).saveToCache(MyApplication.mContext);
            mega.internal.hd.base.MyApplication.getDatabasePreference().setInitedLocalDB(false);
            mega.internal.hd.base.MyApplication.getDatabasePreference().setDbName("");
            mega.internal.hd.base.MyApplication.getDatabasePreference().save(MyApplication.mContext);
            oldVersion++;
        }

        if (oldVersion == 2) {
            oldVersion++;
        }
        if (oldVersion == 3) {
            oldVersion++;
        }
        if (oldVersion == 4) {
            oldVersion++;
        }

        // Version 5 to 6 adds the imdb String field.
        if (oldVersion == 5) {
            schema.get(TableMovix.TABLE_NAME).addField(TableMovix.Field_Name_imdb, String.class);
        }
    }
}
