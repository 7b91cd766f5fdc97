/*
 * Checks on an in-memory Room database that insertAll keeps an interval that upsertAll already
 * stored. After a MONTH interval is upserted and a YEAR one is inserted, getInterval still returns
 * the MONTH interval.
 */
package app.database.dao

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cysarex.database.BankinDatabase
import com.cysarex.database.entities.BkIntervalEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The saved analysis period: insertAll leaves a stored interval in place, as upsertAll does not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BkIntervalDao2Test {

    @Test
    fun insertAllKeepsTheStoredInterval() = runBlocking {
        // The database lives only in memory for this test and is closed at its end.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), BankinDatabase::class.java).build()
        val dao = db.bkIntervalDao()
        dao.upsertAll(BkIntervalEntity(type = "MONTH", startMillis = 1_000, endMillis = 2_000))
        // The test expects this call to leave the stored row as it was.
        dao.insertAll(BkIntervalEntity(type = "YEAR", startMillis = 3_000, endMillis = 4_000))

        assertEquals(BkIntervalEntity(type = "MONTH", startMillis = 1_000, endMillis = 2_000), dao.getInterval())
        db.close()
    }
}
