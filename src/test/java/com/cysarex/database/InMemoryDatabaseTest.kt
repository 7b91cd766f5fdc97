/*
 * Exercises the network log DAO of the in-memory Room database under a plain Application, so none
 * of the app's own start-up runs. Two calls are inserted, then the second is upserted with a new
 * code; the first emission of the getAll flow shows the replaced row in place and the stored
 * instant intact.
 */
package com.cysarex.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cysarex.database.entities.NetworkEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The QA network log: calls are kept in the in-memory Room database and read back as a flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InMemoryDatabaseTest {

    /**
     * Only id, path and code vary; requestedAt is fixed at 1,000 ms after the epoch so the round
     * trip of the stored instant can be checked.
     */
    private fun call(id: Long, path: String, code: Int?) = NetworkEntity(
        id = id, type = "http", method = "GET", header = "", body = "", response = "{}", path = path, code = code,
        requestedAt = Instant.fromEpochMilliseconds(1_000), responseAt = null,
    )

    @Test
    fun storesCallsAndReplacesOnTheSameId() = runBlocking {
        val dao = InMemoryDatabase.getInstance(ApplicationProvider.getApplicationContext()).networkDao()
        dao.insertAll(call(1, "/v2/users/me", 200), call(2, "/v3/accounts", null))
        dao.upsertAll(call(2, "/v3/accounts", 401))

        // Sorted by id so the checks do not depend on the order in which the DAO returns rows.
        val calls = dao.getAll().first().sortedBy { it.id }
        assertEquals(listOf("/v2/users/me", "/v3/accounts"), calls.map { it.path })
        assertEquals(listOf(200, 401), calls.map { it.code })
        assertEquals(Instant.fromEpochMilliseconds(1_000), calls[0].requestedAt)
    }
}
