/*
 * Runs the real sync through WorkManager under Robolectric and checks what it left behind. sync()
 * starts the trigger, then polls the work info stored under sessionId until that work has
 * finished, for up to 30 seconds, and returns its final state. The first test compares the local
 * accounts with the server user's account keys, then checks the legacy transaction store, the
 * work's success and the synced-today flag. The second stores a pending purchase before the sync,
 * then checks that the server credited premium and the local store was emptied.
 */
package com.cysarex.data.sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.account.AccountRepository
import app.realm.flow.TransactionRepositoryLegacy
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.data.repository.SyncRepository
import app.identity.sessionId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import purchase.PurchaseRecord
import purchase.PurchaseStore

/** Bank sync: the trigger runs the sync worker, which brings the user's accounts and transactions into the local store. */
@RunWith(RobolectricTestRunner::class)
class SynchronisationTriggerTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Null when WorkManager knows no work under sessionId yet; get() blocks on WorkManager's
     * future for the work info.
     */
    private fun syncState(): WorkInfo.State? =
        WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfoById(sessionId).get()?.state

    private fun sync(): WorkInfo.State? {
        GlobalContext.get().get<SynchronisationTrigger>().start()
        // isFinished also holds for failed and cancelled work, so a failed run ends the wait too
        // and is caught only where the caller checks the returned state.
        assertTrue(waitFor(30_000) { syncState()?.isFinished == true })
        return syncState()
    }

    @Test
    fun syncFetchesTheConnectedBanksAccountsAndTransactions() {
        SignedInApp.start()
        SignedInApp.connectBank(1)
        val state = sync()
        val accounts = runBlocking { GlobalContext.get().get<AccountRepository>().loadAllAccounts() }
        assertEquals(SignedInApp.user.col("accounts").keys.map { it.toLong() }.toSet(), accounts.map { it.id }.toSet())
        assertTrue(GlobalContext.get().get<TransactionRepositoryLegacy>().hasTransactions())
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        assertTrue(GlobalContext.get().get<SyncRepository>().isSyncedToday())
    }

    /** A store purchase that the app kept is sent by the sync: the server credits premium and the app forgets it. */
    @Test
    fun storedPurchaseIsCreditedBySync() {
        SignedInApp.start()
        val purchases = GlobalContext.get().get<PurchaseStore>()
        purchases.savePurchase(PurchaseRecord("""{"productId":"googleplay_renewable2_pro_99.99_1y"}""", "signature"))
        sync()
        assertTrue(SignedInApp.user.isPremium())
        assertNull(purchases.loadPurchase())
    }
}
