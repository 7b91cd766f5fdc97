package app.maintenance

import com.cysarex.database.BankinDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Central place to clean up the database tables
 */
class DatabaseTableCleaner(private val roomInstance: BankinDatabase) {

    /**
     * Runs on the IO dispatcher because Room's clearAllTables blocks and must not be called on the
     * main thread.
     */
    suspend fun clearTables() {
        withContext(Dispatchers.IO) {
            roomInstance.clearAllTables()
        }
    }
}
