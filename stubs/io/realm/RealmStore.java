// Stand-in for Realm Java: the in-memory store behind one Realm configuration (its tables, write lock and listeners).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Object, RealmStore> MANAGED = new IdentityHashMap<>();
    private static final Set<Object> DELETED = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final String name;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<RealmResults<?>> watched = new CopyOnWriteArrayList<>();
    private Map<Class<?>, List<Object>> rollback;
    private volatile long version;

    private RealmStore(String name) {
        this.name = name;
    }

    /** Returns the store of the configuration, and whether it was just created. */
    static synchronized RealmStore forConfiguration(RealmConfiguration configuration, boolean[] created) {
        RealmStore store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new RealmStore(configuration.getRealmFileName());
            STORES.put(store.name, store);
            created[0] = true;
        }
        return store;
    }

    static synchronized RealmStore storeOf(Object object) {
        return MANAGED.get(object);
    }

    static synchronized boolean wasDeleted(Object object) {
        return DELETED.contains(object);
    }

    long version() {
        return version;
    }

    // ---- transactions ----

    void begin() {
        // A second begin on the same thread nests: the hold count rises and only the outermost
        // call snapshots the tables, whereas Realm rejects a nested beginTransaction with
        // IllegalStateException.
        writeLock.lock();
        synchronized (this) {
            if (writeLock.getHoldCount() == 1) {
                rollback = new HashMap<>();
                for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                    rollback.put(e.getKey(), new ArrayList<>(e.getValue()));
                }
            }
        }
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void commit() {
        checkInTransaction();
        boolean last = writeLock.getHoldCount() == 1;
        if (last) {
            synchronized (this) {
                rollback = null;
                version++;
            }
        }
        writeLock.unlock();
        if (last) {
            notifyWatchers();
        }
    }

    void cancel() {
        checkInTransaction();
        if (writeLock.getHoldCount() == 1) {
            synchronized (this) {
                // Objects added during the transaction are dropped; objects that were there come back.
                synchronized (RealmStore.class) {
                    for (List<Object> rows : tables.values()) {
                        for (Object row : rows) {
                            MANAGED.remove(row);
                        }
                    }
                    tables.clear();
                    if (rollback != null) {
                        // Only the tables' membership comes back: a field changed in place during
                        // the transaction keeps its new value, as does a stored row that an update
                        // by primary key wrote into, whereas a cancelled Realm transaction
                        // discards field changes as well.
                        tables.putAll(rollback);
                        for (List<Object> rows : tables.values()) {
                            for (Object row : rows) {
                                MANAGED.put(row, this);
                                DELETED.remove(row);
                            }
                        }
                    }
                }
                rollback = null;
            }
        }
        writeLock.unlock();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- listeners ----

    // By identity: results are lists, and two results that hold equal rows (two empty ones) are equal lists.
    void watch(RealmResults<?> results) {
        if (watched.stream().noneMatch(r -> r == results)) {
            watched.add(results);
        }
    }

    void unwatch(RealmResults<?> results) {
        watched.removeIf(r -> r == results);
    }

    private void notifyWatchers() {
        for (RealmResults<?> results : watched) {
            results.deliverChange();
        }
    }

    static void post(Looper looper, Runnable runnable) {
        if (looper != null) {
            new Handler(looper).post(runnable);
        } else {
            runnable.run();
        }
    }

    // ---- reads ----

    synchronized <E> List<E> all(Class<E> type) {
        List<E> out = new ArrayList<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            if (type.isAssignableFrom(e.getKey())) {
                for (Object o : e.getValue()) {
                    out.add(type.cast(o));
                }
            }
        }
        return out;
    }

    // ---- writes ----

    /** Stores a copy of the object (or updates the stored one with the same primary key) and returns the stored one. */
    synchronized <E> E upsert(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (storeOf(object) == this) {
            return object;
        }
        Class<?> type = object.getClass();
        Field pk = primaryKey(type);
        List<Object> table = tables.computeIfAbsent(type, k -> new ArrayList<>());
        if (pk != null) {
            Object key = read(pk, object);
            for (Object row : table) {
                if (Objects.equals(read(pk, row), key)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                    copyFields(object, row);
                    return (E) row;
                }
            }
        }
        Object copy = newInstance(type);
        synchronized (RealmStore.class) {
            MANAGED.put(copy, this);
        }
        table.add(copy);
        copyFields(object, copy);
        return (E) copy;
    }

    synchronized void delete(Object object) {
        checkInTransaction();
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
        synchronized (RealmStore.class) {
            MANAGED.remove(object);
            DELETED.add(object);
        }
    }

    synchronized void deleteAll(Class<?> type) {
        checkInTransaction();
        for (Object row : all(type)) {
            delete(row);
        }
    }

    private void copyFields(Object from, Object to) {
        for (Field f : fields(from.getClass())) {
            Object value = read(f, from);
            if (value instanceof RealmModel) {
                value = upsert(value, true);
            } else if (value instanceof List) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (List<?>) value) {
                    list.add(item instanceof RealmModel ? upsert(item, true) : item);
                }
                value = list;
            }
            write(f, to, value);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(
                    "A Realm class needs a constructor without arguments: " + type.getName(), e);
        }
    }

    // ---- reflection ----

    static synchronized List<Field> fields(Class<?> type) {
        List<Field> cached = FIELDS.get(type);
        if (cached != null) {
            return cached;
        }
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                out.add(f);
            }
        }
        FIELDS.put(type, out);
        return out;
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + type.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
