/*
 * Checks on an in-memory Room database that insertAll does not overwrite a tile that upsertAll
 * stored with the same id. The stored tile's seen time and deleted flag must survive, and no
 * second row may appear.
 */
package app.database.dao

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cysarex.database.BankinDatabase
import com.cysarex.database.entities.TileEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home tiles: insertAll leaves a stored tile, with its seen time and flags, in place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TileDaoImplTest {

    /**
     * Tiles built here share id 7 and differ only in seenAt and isDeleted, so the second write
     * conflicts with the first.
     */
    private fun tile(seenAt: String, isDeleted: Boolean) = TileEntity(
        id = 7, campaignName = "spring", type = "banner", imageUrl = "", sectionTitle = "", title = "Save more",
        description = "", ctaLabel = "", ctaUrl = "", ctaType = "", expiredAt = "", createdAt = "",
        seenAt = seenAt, isDeleted = isDeleted, isLocal = true,
    )

    @Test
    fun insertAllKeepsTheStoredTile() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), BankinDatabase::class.java).build()
        val dao = db.tileDao()
        dao.upsertAll(tile(seenAt = "2024-05-01T10:00:00Z", isDeleted = true))
        // If this write replaced the row, getAll would show an empty seenAt and isDeleted false.
        dao.insertAll(tile(seenAt = "", isDeleted = false))

        // first takes the flow's first emission, the table's contents, and the list of one shows
        // that no other row was added.
        assertEquals(listOf(tile(seenAt = "2024-05-01T10:00:00Z", isDeleted = true)), dao.getAll().first())
        db.close()
    }
}
