package cleaner

import androidx.room.RoomDatabase
import com.cysarex.utils.encryptedprefs.EncryptedPreferences

/**
 * Removes what a signed-in user left on the device: every table of the local database and the
 * preferences that do not outlive a session. Callers run it off the main thread.
 */
class DataCleaner(
    private val database: RoomDatabase,
    private val preferences: EncryptedPreferences
) {

    fun clearData() {
        database.clearAllTables()
        preferences.clearNonPersistedEntries()
    }
}
