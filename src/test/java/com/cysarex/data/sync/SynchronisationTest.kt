package com.cysarex.data.sync

import app.database.dao.TransactionDao
import com.cysarex.SignedInApp
import com.cysarex.data.repository.AccountRepository
import com.cysarex.database.BankinDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class SynchronisationTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Background work: the synchronisation worker brings the user's accounts, with their bank, from the server into the app. */
    @Test
    fun syncWorkerStoresTheUsersAccounts() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.sync()
        val accounts = runBlocking { GlobalContext.get().get<AccountRepository>().fetchAllAccounts() }
        assertEquals(listOf("Banque Alpha current account", "Banque Alpha savings"), accounts.map { it.account.name }.sorted())
        assertEquals(listOf("Banque Alpha"), accounts.map { it.bank?.name }.distinct())
    }

    /** The sync run again with transactions stored (the main screen runs it on each return): it fetches those changed since the start of the newest one's day. */
    @Test
    fun syncWorkerFetchesTransactionsFromTheNewestOnesDay() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.sync()
        val newest = runBlocking { GlobalContext.get().get<TransactionDao>().getLatest()!! }
        val dayStart = LocalDate.parse(newest.date).atStartOfDay(ZoneId.systemDefault()).toInstant()
        // On the server, two other transactions change: one a second before that day's start, one a second after
        val (before, after) = synchronized(SignedInApp.server.state()) {
            SignedInApp.user.col("transactions").values.filter { it["id"].asLong != newest.id }.take(2).onEachIndexed { i, t ->
                t.addProperty("description", "Changed $i")
                t.addProperty("updated_at", dayStart.plusSeconds(2L * i - 1).toString())
            }.map { it["id"].asLong }
        }
        val storedBefore = description(before)
        SignedInApp.sync()
        assertEquals(listOf(storedBefore, "Changed 1"), listOf(description(before), description(after)))
    }

    /** The main screen's sync after the legacy one (the consent wall's), under the same session: it still fetches the server's changes. */
    @Test
    fun syncWorkerRunsAfterTheLegacySync() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fullSync()
        val changed = synchronized(SignedInApp.server.state()) {
            SignedInApp.user.col("transactions").values.first().apply {
                addProperty("description", "Changed")
                addProperty("updated_at", Instant.now().toString())
            }["id"].asLong
        }
        SignedInApp.sync()
        assertEquals("Changed", description(changed))
    }

    private fun description(id: Long) = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<BankinDatabase>().query("SELECT description FROM transaction_table WHERE id = ?", arrayOf(id))
            .use { it.moveToFirst(); it.getString(0) }
    }
}
