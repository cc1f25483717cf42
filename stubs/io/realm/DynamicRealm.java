// Stand-in for Realm's untyped view of a store, handed to a RealmMigration: works on the stored JSON rows.
package io.realm;

public class DynamicRealm {
    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }

    public void deleteAll() {
        store.clearAll();
    }
}
