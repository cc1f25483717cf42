// Stand-in for Realm: a small object store (see RealmStore) with Realm's entry points, transactions and copies.
// Objects returned by queries are the stored ones; changes are written to the file when a transaction commits.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.store = RealmStore.open(configuration);
    }

    public static synchronized void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    static synchronized Context applicationContext() {
        if (context == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        return context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration c;
        synchronized (Realm.class) {
            c = defaultConfiguration;
        }
        return new Realm(c != null ? c : new RealmConfiguration.Builder().build());
    }

    @Override
    public void close() {
        if (closed) return;
        if (inTransaction) cancelTransaction();
        closed = true;
    }

    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed.");
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        endTransaction(true);
    }

    /** Drops the transaction's changes: the objects are read again from the file. */
    public void cancelTransaction() {
        endTransaction(false);
    }

    private void endTransaction(boolean commit) {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Not in a write transaction");
        try {
            if (commit) store.save();
            else store.reload();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy; a stored object with the same @PrimaryKey is updated in place. Needs a transaction. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        // A class with no @PrimaryKey is simply added here; Realm throws IllegalArgumentException
        // for it.
        return store.put(object);
    }

    /** An unmanaged copy, usable after this Realm is closed. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        // Copies unmanaged objects too and works after close(); Realm throws in both cases.
        return RealmStore.copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E o : objects) list.add(RealmStore.copy(o));
        return list;
    }
}
