// Stand-in for Realm's migration callback: run by the io.realm stand-in when a stored file is older than the config.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
