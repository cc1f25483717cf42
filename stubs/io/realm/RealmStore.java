// Stand-in for Realm's storage engine: the objects of one store file, per class (Realm class name = simple class
// name), kept in memory and written as JSON (Gson) to the file on every commit, so data outlives a restart.
// Shared by every Realm instance opened on the same file.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

final class RealmStore {
    private static final Map<String, RealmStore> OPEN = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    private final File file;
    final ReentrantLock writeLock = new ReentrantLock();
    private long version = -1;
    /** Tables read from the file and not yet turned into objects (what a migration works on). */
    final Map<String, JsonArray> raw = new HashMap<>();
    private final Map<String, List<RealmObject>> tables = new HashMap<>();

    private RealmStore(File file) {
        this.file = file;
    }

    /** Opens the file once; an older stored version runs the configuration's migration (a new file just takes
     * the configuration's version). */
    static synchronized RealmStore open(RealmConfiguration config) {
        String path = config.getFile().getAbsolutePath();
        RealmStore store = OPEN.get(path);
        if (store == null) {
            store = new RealmStore(config.getFile());
            store.load();
            long target = config.getSchemaVersion();
            if (store.version > target) {
                throw new IllegalArgumentException("Provided schema version " + target + " is less than last set version " + store.version);
            }
            // Models are never compared with the stored rows, so a changed model without a
            // migration opens here with no error, unlike Realm, which throws
            // RealmMigrationNeededException.
            if (store.version >= 0 && store.version < target) {
                if (config.getMigration() != null) config.getMigration().migrate(new DynamicRealm(store), store.version, target);
                store.version = target;
                store.save();
            }
            store.version = target;
            OPEN.put(path, store);
        }
        return store;
    }

    private synchronized void load() {
        raw.clear();
        tables.clear();
        if (!file.exists()) return;
        try (Reader r = new FileReader(file)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            version = root.get("version").getAsLong();
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("tables").entrySet()) {
                raw.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read Realm file " + file, e);
        }
    }

    synchronized void reload() {
        long v = version;
        load();
        version = v;
    }

    synchronized void save() {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, JsonArray> e : raw.entrySet()) json.add(e.getKey(), e.getValue());
        for (Map.Entry<String, List<RealmObject>> e : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (RealmObject o : e.getValue()) rows.add(GSON.toJsonTree(o));
            json.add(e.getKey(), rows);
        }
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        root.add("tables", json);
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer w = new FileWriter(tmp)) {
            GSON.toJson(root, w);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write Realm file " + file, e);
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("Cannot write Realm file " + file);
    }

    private List<RealmObject> table(Class<?> clazz) {
        String name = clazz.getSimpleName();
        List<RealmObject> list = tables.get(name);
        if (list == null) {
            list = new ArrayList<>();
            JsonArray rows = raw.remove(name);
            if (rows != null) {
                for (JsonElement row : rows) {
                    RealmObject o = (RealmObject) GSON.fromJson(row, clazz);
                    o.realmStore = this;
                    list.add(o);
                }
            }
            tables.put(name, list);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        // The list is new, but it holds the stored objects themselves. Changing a field of one is
        // never refused outside a transaction, unlike Realm's managed objects, which throw
        // IllegalStateException. Such a change is written by the next commit, or dropped by a
        // cancel.
        return new ArrayList<>((List<E>) (List<?>) table(clazz));
    }

    /** Adds a copy of an unmanaged object; a row with the same primary key is updated in place. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E put(E object) {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        if (object.realmStore == this) return object;
        E copy = copy(object);
        List<RealmObject> list = table(object.getClass());
        Field key = null;
        for (Field f : fields(object.getClass())) if (f.isAnnotationPresent(PrimaryKey.class)) key = f;
        // A class without @PrimaryKey always gets a new row here, unlike Realm's
        // copyToRealmOrUpdate, which throws IllegalArgumentException for such a class.
        if (key != null) {
            for (RealmObject row : list) {
                if (Objects.equals(get(row, key), get(copy, key))) {
                    try {
                        for (Field f : fields(object.getClass())) f.set(row, f.get(copy));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    return (E) row;
                }
            }
        }
        copy.realmStore = this;
        list.add(copy);
        return copy;
    }

    synchronized void clearAll() {
        tables.clear();
        raw.clear();
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    /** The stored fields (Realm field names are Java field names). */
    private static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            return list;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object get(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
