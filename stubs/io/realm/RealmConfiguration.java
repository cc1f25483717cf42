// Stand-in for Realm's configuration: the store file (default.realm under the app's files dir), schema version
// and migration.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final File file;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder b) {
        // Without Realm.init this throws here in build(); Realm's own Builder already throws when
        // it is constructed.
        file = new File(Realm.applicationContext().getFilesDir(), "default.realm");
        schemaVersion = b.schemaVersion;
        migration = b.migration;
    }

    File getFile() {
        return file;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
