/*
 * Keeps entry values in a static map keyed by each entry's toString(), and every caller in the
 * process shares that map. get and put first call isUncached, which lazily builds the list of
 * entries whose isCached() is false, and they skip the map for those entries. Every access to each
 * collection holds a lock on that collection. Any exception is reported and swallowed, so callers
 * get null or a no-op instead of a failure.
 */
package com.cysarex.utils.encryptedprefs;

import androidx.collection.ArrayMap;

import app.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

// In-memory cache of entry values; entries not marked as cached are never stored here.
class EntryCache {
    private static final ArrayMap<String, Object> cache = new ArrayMap<>();
    private static final List<Entry> uncachedEntries = new ArrayList<>();

    static Object get(final Entry entry) {
        try {
            // A null result means uncached, absent or failed, and callers cannot tell these cases
            // apart.
            if (isUncached(entry)) return null;
            synchronized (cache) {
                Object cachedValue = cache.get(entry.toString());
                if (cachedValue != null) {
                    return cachedValue;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
            return null;
        }
    }

    private static void populateUncachedEntries() {
        // If no entry is uncached the list stays empty, so Entry.values() is scanned again on
        // every call.
        if (!uncachedEntries.isEmpty()) return;

        for (Entry v : Entry.values()) {
            if (!v.isCached()) {
                uncachedEntries.add(v);
            }
        }
    }

    private static boolean isUncached(final Entry entry) {
        try {
            synchronized (uncachedEntries) {
                populateUncachedEntries();
                return uncachedEntries.contains(entry);
            }
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
            // On failure the entry counts as cached, so get and put fall through to the map.
            return false;
        }
    }

    static void put(final Entry entry, final Object value) {
        try {
            if (isUncached(entry)) return;
            synchronized (cache) {
                cache.put(entry.toString(), value);
            }
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
    }

    /**
     * Unlike get and put, this does not consult isUncached; removing a key that is absent leaves
     * the map unchanged.
     */
    static void remove(final Entry entry) {
        try {
            synchronized (cache) {
                Object cachedValue = cache.get(entry.toString());
                if (cachedValue != null) {
                    cache.remove(entry.toString());
                }
            }
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
    }
}
