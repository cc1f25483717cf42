// Stand-in for Realm's storage engine: the objects of one store file, per class (Realm class name = simple class
// name), kept in memory and written as JSON (Gson; @Ignore fields skipped) to a file under the app's files dir
// on every commit, so data outlives a restart. Shared by every Realm instance opened on the same file.
package io.realm;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

final class RealmStore {
    private static final Map<String, RealmStore> OPEN = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Ignore.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> new Date(j.getAsLong()))
            .create();

    final File file;
    final ReentrantLock writeLock = new ReentrantLock();
    long version = -1;
    /** Tables read from the file and not yet turned into objects (what a migration works on). */
    final Map<String, JsonArray> raw = new HashMap<>();
    private final Map<String, List<RealmObject>> tables = new HashMap<>();

    private RealmStore(File file) {
        this.file = file;
    }

    static synchronized RealmStore open(RealmConfiguration config) {
        File file = new File(config.getPath());
        RealmStore store = OPEN.get(file.getAbsolutePath());
        if (store == null) {
            store = new RealmStore(file);
            store.load();
            store.upgrade(config);
            OPEN.put(file.getAbsolutePath(), store);
        }
        return store;
    }

    static synchronized boolean delete(RealmConfiguration config) {
        File file = new File(config.getPath());
        OPEN.remove(file.getAbsolutePath());
        return !file.exists() || file.delete();
    }

    private void upgrade(RealmConfiguration config) {
        long target = config.getSchemaVersion();
        if (version < 0) {
            version = target;
        } else if (version > target) {
            throw new IllegalArgumentException("Provided schema version " + target + " is less than last set version " + version);
        } else if (version < target) {
            if (config.getMigration() != null) {
                config.getMigration().migrate(new DynamicRealm(this), version, target);
            } else if (config.shouldDeleteRealmIfMigrationNeeded()) {
                raw.clear();
            }
            version = target;
            save();
        }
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

    /** Drops what the open transaction changed: the objects are read again from the file. */
    synchronized void reload() {
        for (List<RealmObject> list : tables.values()) {
            for (RealmObject o : list) o.detach();
        }
        long v = version;
        load();
        version = v;
    }

    synchronized void save() {
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        JsonObject json = new JsonObject();
        for (Map.Entry<String, JsonArray> e : raw.entrySet()) json.add(e.getKey(), e.getValue());
        for (Map.Entry<String, List<RealmObject>> e : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (RealmObject o : e.getValue()) rows.add(GSON.toJsonTree(o));
            json.add(e.getKey(), rows);
        }
        root.add("tables", json);
        File tmp = new File(file.getPath() + ".tmp");
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (Writer w = new FileWriter(tmp)) {
            GSON.toJson(root, w);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write Realm file " + file, e);
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("Cannot write Realm file " + file);
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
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
        return new ArrayList<>((List<E>) (List<?>) table(clazz));
    }

    synchronized boolean contains(RealmObject o) {
        for (RealmObject row : table(o.getClass())) if (row == o) return true;
        return false;
    }

    /** Adds an unmanaged object; with a primary key an existing row is updated in place (update) or refused. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E put(E object, boolean update) {
        checkWrite();
        if (object.realmStore == this) return object;
        E copy = (E) copy(object);
        List<RealmObject> list = table(object.getClass());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = get(copy, key);
            for (RealmObject row : list) {
                if (Objects.equals(get(row, key), id)) {
                    if (!update) throw new IllegalArgumentException("Primary key value already exists: " + id);
                    for (Field f : fields(object.getClass())) set(row, f, get(copy, f));
                    return (E) row;
                }
            }
        }
        copy.realmStore = this;
        list.add(copy);
        return copy;
    }

    synchronized void remove(RealmObject o) {
        checkWrite();
        table(o.getClass()).remove(o);
        o.detach();
    }

    synchronized void clear(Class<?> clazz) {
        checkWrite();
        for (RealmObject o : table(clazz)) o.detach();
        tables.remove(clazz.getSimpleName());
        raw.remove(clazz.getSimpleName());
    }

    synchronized void clearAll() {
        for (List<RealmObject> list : tables.values()) {
            for (RealmObject o : list) o.detach();
        }
        tables.clear();
        raw.clear();
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    //region reflection on the stored fields (Realm field names are Java field names)
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isAnnotationPresent(Ignore.class)) continue;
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

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static Object get(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object o, Field f, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
    //endregion
}
