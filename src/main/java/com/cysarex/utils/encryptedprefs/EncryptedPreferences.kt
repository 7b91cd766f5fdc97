/*
 * Keeps app settings keyed by the Entry enum in a Preferences DataStore, where each value is
 * stored as a string produced by the AesEncryptor under the entry's name. Every getter first asks
 * EntryCache and, only on a miss, reads the current DataStore snapshot, decodes it, falls back to
 * the default and caches the result. Every setter skips the write when the cache already holds an
 * equal value; otherwise it writes through DataStore and then updates the cache. Lists travel as
 * Gson JSON strings through the string path, and settings from an older EncryptedSharedPreferences
 * file are copied across once at construction, guarded by IS_CACHE_MIGRATE.
 */
package com.cysarex.utils.encryptedprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.cysarex.utils.encryptedprefs.Entry.CASHBACK_OWNED_VOUCHER_LAST_SYNC
import com.cysarex.utils.encryptedprefs.Entry.COACH_ACTIONS_UPDATED_AT
import com.cysarex.utils.encryptedprefs.Entry.COACH_OPPORTUNITIES_GENERATED_AT
import com.cysarex.utils.encryptedprefs.Entry.EMAIL
import com.cysarex.utils.encryptedprefs.Entry.GET_TRANSACTION_STATE
import com.cysarex.utils.encryptedprefs.Entry.IS_CACHE_MIGRATE
import com.cysarex.utils.encryptedprefs.Entry.PASSWORD
import com.cysarex.utils.encryptedprefs.Entry.SUBSCRIPTIONS_UPDATED_AT
import com.cysarex.utils.encryptedprefs.Entry.TRANSACTIONS_RECURRING_UPDATED_AT
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import app.util.CrashReporter

/**
 * new ones prefers, upgrade way to store preferences
 *
 * toujours conserver en cache les préférences pour s'éviter les accès à la bdd quand on peut
 */
class EncryptedPreferences(val context: Context, private val securityDatastore: AesEncryptor) {
    /**
     * Turns lists into JSON for putList and parses them back in getLongList and getStringList.
     */
    private val gson = Gson()
    /**
     * The delegate builds the DataStore from the context on first access; if the file cannot be
     * read, the exception is reported and the file is replaced by empty preferences, so every
     * entry then reads back as its default.
     */
    private val Context._dataStore by preferencesDataStore(
        name = "BankinDataStore",
        corruptionHandler = ReplaceFileCorruptionHandler { corruptionException ->
            CrashReporter.recordException(corruptionException)
            emptyPreferences()
        },
    )
    /**
     * Initialized before the init block, so the DataStore already exists when the migration check
     * reads IS_CACHE_MIGRATE through getBoolean.
     */
    private val dataStore = context._dataStore
    /**
     * First evaluated in init; it is null once migration is done or when the legacy file cannot be
     * opened, and that skips migrateLegacyPreferences.
     */
    private val legacyPreferences by lazy { createSharedPreferences(this) }

    init {
        /*
         * I decided to migrate user preferences to Datastore from sharedpref
         */
        if (legacyPreferences != null)
            migrateLegacyPreferences()
    }

    /**
     * Removes six fixed entries one by one, each as its own DataStore edit and cache removal.
     */
    @Synchronized
    fun clearTransientEntries() {
        remove(COACH_ACTIONS_UPDATED_AT)
        remove(GET_TRANSACTION_STATE)
        remove(TRANSACTIONS_RECURRING_UPDATED_AT)
        remove(COACH_OPPORTUNITIES_GENERATED_AT)
        remove(SUBSCRIPTIONS_UPDATED_AT)
        remove(CASHBACK_OWNED_VOUCHER_LAST_SYNC)
    }

    /**
     * Write if not already have change value of cache and datastore
     */

    @Synchronized
    fun putBoolean(entry: Entry, value: Boolean?) {
        // The cast assumes the entry was cached as a Boolean, otherwise it throws
        // ClassCastException; a null value is still written, since only a non-null cached value
        // equal to it skips the write.
        val entryValue = EntryCache.get(entry) as Boolean?
        if (entryValue != null && entryValue == value) return

        // runBlocking holds the calling thread until the edit has been committed, so the cache
        // below is only updated after DataStore accepted the value.
        runBlocking {
            dataStore.edit {
                it[stringPreferencesKey(entry.name)] = securityDatastore.encryptObject(value)
            }
        }

        EntryCache.put(entry, value)
    }

    @Synchronized
    fun putFloat(preferenceEntry: Entry, value: Float) {
        // An empty cache gives null, which never equals a Float, so the first write of an entry
        // always reaches DataStore even if the same value is already stored there.
        val entryValue = EntryCache.get(preferenceEntry) as Float?
        if (entryValue == value) return

        runBlocking {
            dataStore.edit {
                it[stringPreferencesKey(preferenceEntry.name)] = securityDatastore.encryptObject(value)
            }
        }

        EntryCache.put(preferenceEntry, value)
    }

    @Synchronized
    fun putInt(preferenceEntry: Entry, value: Int) {
        val entryValue = EntryCache.get(preferenceEntry) as Int?
        if (entryValue == value) return

        runBlocking {
            dataStore.edit {
                it[stringPreferencesKey(preferenceEntry.name)] = securityDatastore.encryptObject(value)
            }
        }

        EntryCache.put(preferenceEntry, value)
    }

    @Synchronized
    fun <T> putList(preferenceEntry: Entry, preferenceValue: List<T>) {
        // For example listOf(1L, 2L) becomes "[1,2]" and goes through putString, so the skip check
        // compares JSON text.
        val entryValue = gson.toJson(preferenceValue)

        putString(preferenceEntry, entryValue)
    }

    @Synchronized
    fun putLong(preferenceEntry: Entry, value: Long) {
        val entryValue = EntryCache.get(preferenceEntry) as Long?
        if (entryValue == value) return

        runBlocking {
            dataStore.edit {
                it[stringPreferencesKey(preferenceEntry.name)] = securityDatastore.encryptObject(value)
            }
        }

        EntryCache.put(preferenceEntry, value)
    }

    @Synchronized
    fun putNullableBoolean(entry: Entry, value: Boolean?) {
        // A null value deletes the entry rather than storing anything, so contains later returns
        // false for it.
        if (value == null) {
            remove(entry)
            return
        }

        putBoolean(entry, value)
    }

    @Synchronized
    fun putNullableInt(entry: Entry, integer: Int?) {
        if (integer == null) {
            remove(entry); return
        }

        putInt(entry, integer)
    }

    @Synchronized
    fun putNullableString(entry: Entry, value: String?) {
        if (value == null) {
            remove(entry); return
        }

        putString(entry, value)
    }

    @Synchronized
    fun <T> putNullableList(entry: Entry, list: List<T>?) {
        if (list == null) {
            remove(entry); return
        }

        putList(entry, list)
    }

    @Synchronized
    fun putString(entry: Entry, value: String?) {
        // Unlike the other setters, a null value writes an encrypted empty string but caches null,
        // so the next getString misses the cache and decodes the stored value.
        val entryValue = EntryCache.get(entry) as String?
        if (entryValue != null && entryValue == value) return

        runBlocking {
            dataStore.edit {
                val encryptedValue = securityDatastore.encryptObject(value ?: "")
                it[stringPreferencesKey(entry.name)] = encryptedValue
            }
        }

        EntryCache.put(entry, value)
    }

    @Synchronized
    fun contains(entry: Entry) =
        runBlocking {
            // Reads DataStore directly and ignores EntryCache.
            dataStore.data.first().contains(stringPreferencesKey(entry.name))
        }

    @Synchronized
    fun containsAll(vararg entries: Entry): Boolean {
        // Stops at the first missing entry; called with no entries it returns true.
        for (entry in entries) {
            if (!contains(entry)) return false
        }

        return true
    }

    @Synchronized
    fun getBoolean(entry: Entry, defaultValue: Boolean = false): Boolean {
        // A cached value wins over DataStore; a value cached with another type makes the cast
        // throw.
        val cachedValue = EntryCache.get(entry)
        if (cachedValue != null) return cachedValue as Boolean

        val value = runBlocking {
            // A missing key reaches decodeObject as an empty string; a null decode result yields
            // defaultValue, which is cached so later calls return it without reading DataStore.
            val encryptedValue = dataStore.data.first()[stringPreferencesKey(entry.name)] ?: ""
            securityDatastore.decodeObject<Boolean>(encryptedValue) ?: defaultValue
        }

        EntryCache.put(entry, value)
        return value
    }

    @Synchronized
    @JvmOverloads
    fun getInt(entry: Entry, defaultValue: Int = 0): Int {
        val cachedValue = EntryCache.get(entry)
        if (cachedValue != null) return cachedValue as Int

        val value = runBlocking {
            val encryptedValue = dataStore.data.first()[stringPreferencesKey(entry.name)] ?: ""
            securityDatastore.decodeObject<Int>(encryptedValue) ?: defaultValue
        }

        EntryCache.put(entry, value)
        return value
    }

    @Synchronized
    @JvmOverloads
    fun getLong(entry: Entry, defaultValue: Long): Long {
        val cachedValue = EntryCache.get(entry)
        if (cachedValue != null) return cachedValue as Long

        val value = runBlocking {
            val encryptedValue = dataStore.data.first()[stringPreferencesKey(entry.name)] ?: ""
            securityDatastore.decodeObject<Long>(encryptedValue) ?: defaultValue
        }

        EntryCache.put(entry, value)
        return value
    }

    @Synchronized
    fun getLongList(preferenceEntry: Entry, defaultValue: List<Long> = emptyList()): List<Long> {
        // The default becomes JSON, e.g. emptyList() gives "[]", so getString returns either the
        // stored JSON or that text and Gson always has a string to parse.
        val defaultValueAsString = gson.toJson(defaultValue)
        val preferencesAsString = getString(preferenceEntry, defaultValueAsString)

        val listType = object : TypeToken<List<Long>>() {}.type

        return gson.fromJson(preferencesAsString, listType)
    }

    @Synchronized
    fun getString(entry: Entry, defaultValue: String = ""): String {
        val cachedValue = EntryCache.get(entry)
        // The cast throws if the entry was cached with a type other than String.
        if (cachedValue != null && cachedValue as String != "") return cachedValue
        // Si mise en cache vide on relance une lecture en base pour y recharger les données

        val value = runBlocking {
            // A decoded empty string is cached too, so each later call reads DataStore again until
            // a non-empty value is stored.
            val encryptedValue = dataStore.data.first()[stringPreferencesKey(entry.name)] ?: ""
            securityDatastore.decodeObject<String>(encryptedValue) ?: defaultValue
        }

        EntryCache.put(entry, value)
        return value
    }

    @Synchronized
    fun getStringList(preferenceEntry: Entry, defaultValue: List<String> = emptyList()): List<String> {
        val defaultValueAsString = gson.toJson(defaultValue)
        val preferencesAsString = getString(preferenceEntry, defaultValueAsString)

        val listType = object : TypeToken<List<String>>() {}.type

        // The TypeToken keeps the element type, so Gson builds a List<String> rather than a raw
        // list.
        return gson.fromJson(preferencesAsString, listType)
    }

    @Synchronized
    fun clearNonPersistedEntries() {
        runBlocking {
            // Takes one snapshot of the stored key names, then removes each matching entry whose
            // isPersistedAcrossSession() is false through remove, one DataStore edit per key.
            val preferencesKeys = dataStore.data.map { it.asMap().keys }.first()
            for (preferencesKey in preferencesKeys) {
                val entry = Entry.entries.firstOrNull { it.name == preferencesKey.name } // Si on trouve l'entry dans l'enumu, sinon c'est que c'est une vielle valeurs, on veut pas suppr forcement
                if (entry != null && !entry.isPersistedAcrossSession()) {
                    remove(entry)
                    EntryCache.remove(entry)
                }
            }
        }
    }

    @Synchronized
    fun remove(preferenceEntry: Entry) {
        // Removing an absent key leaves DataStore unchanged; the cache entry is dropped either
        // way, so the next get reads DataStore.
        runBlocking {
            dataStore.edit {
                it.remove(stringPreferencesKey(preferenceEntry.name))
            }
        }

        EntryCache.remove(preferenceEntry)
    }

    @Deprecated("Not Use")
    @Synchronized
    private fun migrateLegacyPreferences() {
        // Each legacy key is matched to an Entry by name; keys with no matching Entry, and values
        // of any type not listed below, are skipped.
        val preferencesMap = legacyPreferences?.all ?: emptyMap()
        for ((key, value) in preferencesMap) {
            val entry = Entry.entries.firstOrNull { it.name == key } ?: continue

            // Each value goes through the normal setter, so it is encrypted and cached like a
            // fresh write.
            when (value) {
                is String -> putString(entry, value)
                is Int -> putInt(entry, value)
                is Long -> putLong(entry, value)
                is Float -> putFloat(entry, value)
                is Boolean -> putBoolean(entry, value)
                is List<*> -> putList(entry, value)
            }
        }

        // Once set, createSharedPreferences returns null on later starts, so this copy runs only
        // once; the legacy file itself is left in place.
        putBoolean(IS_CACHE_MIGRATE, true) // On marque la migration comme fini

        if (containsAll(EMAIL, PASSWORD)) { // établie que c'est un user déjà log
            // Both branches report through CrashReporter; the message depends only on whether
            // EMAIL and PASSWORD are both stored.
            CrashReporter.recordException(Exception("EncryptedPreferences migrate OLD USERS"))
        } else {
            CrashReporter.recordException(Exception("EncryptedPreferences migrate NEW USERS"))
        }
    }

    companion object {
        /**
         * Called from the lazy delegate while the instance is being built, so it reads
         * IS_CACHE_MIGRATE through that instance's getBoolean.
         */
        private fun createSharedPreferences(preferences: EncryptedPreferences): SharedPreferences? {
            var sharePrefs: SharedPreferences? = null
            // An absent flag reads as false, so a fresh install still tries to open the legacy
            // file once.
            if (!preferences.getBoolean(IS_CACHE_MIGRATE)) { // Si la conversion n'a pas encore eu lieu
                try {
                    // Gets or creates the AES-256-GCM master key held in the Android keystore.
                    val gen = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                    sharePrefs = EncryptedSharedPreferences.create(
                        "ENCRYPTED_PREFS",
                        gen,
                        preferences.context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                    )
                } catch (e: Exception) {
                    // Any failure to open the legacy file marks migration as done so it is not
                    // retried, and the null return makes init skip migration.
                    preferences.putBoolean(IS_CACHE_MIGRATE, true) // On marque la migration comme fini
                }
            }

            return sharePrefs
        }

        /*
          Pattern singleton pour forcer usage en singleton de la classe, il faut integrer au projet koin
         */

        @JvmStatic
        @Synchronized
        @Deprecated("Use koin injection", replaceWith = ReplaceWith("private val preferences: EncryptedPreferences by inject()"))
        fun getInstance(context: Context) =
            EncryptedPreferencesAccess
                .preferences
    }
}
