// Stand-in for Realm's schema of a store during a migration: one RealmObjectSchema per class name.
package io.realm;

import com.google.gson.JsonArray;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The class's schema; a class the file holds no rows of yet is known too (the app's models define it). */
    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(store.raw.computeIfAbsent(className, k -> new JsonArray()));
    }
}
