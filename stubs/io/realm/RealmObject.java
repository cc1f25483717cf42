// Stand-in for Realm's model base class: a stored object knows its store (not serialised), so it can be deleted.
package io.realm;

public abstract class RealmObject {
    transient RealmStore realmStore;
    private transient boolean detached;

    public final boolean isManaged() {
        return realmStore != null;
    }

    /** False once a managed object was deleted (or its transaction cancelled); unmanaged objects are valid. */
    public final boolean isValid() {
        RealmStore store = realmStore;
        return store == null ? !detached : store.contains(this);
    }

    public final void deleteFromRealm() {
        if (realmStore == null) throw new IllegalStateException("This object is not managed by Realm");
        realmStore.remove(this);
    }

    final void detach() {
        realmStore = null;
        detached = true;
    }
}
