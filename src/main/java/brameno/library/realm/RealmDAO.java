package brameno.library.realm;

import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Reads and writes one object class of the default Realm by its primary key "id". It holds the Realm
 * open until close().
 */
public class RealmDAO<T extends RealmObject> {
    private final Class<T> clazz;
    private final Realm realm;

    public RealmDAO(Class<T> clazz) {
        this.clazz = clazz;
        // Each DAO holds its own reference to the default Realm, opened on the calling thread. Use
        // and close it on that thread.
        this.realm = Realm.getDefaultInstance();
    }

    /** An unmanaged copy, so it stays usable after close(); null when absent. */
    @Nullable
    public T findById(String id) {
        // The object class must have a field named "id".
        T object = realm.where(clazz).equalTo("id", id).findFirst();
        return object == null ? null : realm.copyFromRealm(object);
    }

    /** Inserts the object, or replaces the stored one with the same id. */
    public void saveOrUpdate(T object) {
        realm.beginTransaction();
        // Needs a primary key on the class. Without one, copyToRealmOrUpdate throws instead of
        // replacing.
        realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
    }

    public void close() {
        realm.close();
    }
}
