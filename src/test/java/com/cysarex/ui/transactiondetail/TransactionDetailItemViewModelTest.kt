/*
 * Drives the transaction detail view model directly, taking it from Koin after the app has synced
 * a bank's transactions from the test server. Both tests open the first expense. One sets a note
 * and waits for the server's record to carry it. The other spends the last free mark, counted in
 * EncryptedPreferences, and checks that the next mark sends a paywall event.
 */
package com.cysarex.ui.transactiondetail

import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The transaction detail: a note typed on a transaction is saved on the server; free marks run out into the paywall. */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailItemViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun openDetail(): Pair<TransactionDetailItemViewModel, String> {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // Destructures the map entry: the id stays a string, used as the record key, and is
        // converted only for load.
        val (id, json) = SignedInApp.records("transactions").entries.first { it.value["amount"].asDouble < 0 }
        val vm = GlobalContext.get().get<TransactionDetailItemViewModel>()
        vm.load(id.toLong())
        assertTrue(waitFor { vm.getState().value?.description == json["description"].asString })
        return vm to id
    }

    @Test
    fun noteIsSavedOnTheServer() {
        val (vm, id) = openDetail()
        vm.setDetails(note = "Lunch with Sam")
        assertTrue(waitFor { SignedInApp.records("transactions")[id]!!["note"].let { !it.isJsonNull && it.asString == "Lunch with Sam" } })
    }

    @Test
    fun markingWithoutFreeMarksLeftOpensThePaywallAndSavesNothing() {
        val (vm, id) = openDetail()
        val prefs = GlobalContext.get().get<EncryptedPreferences>()
        // One free mark is left, so the first mark succeeds and brings the count to 0, and the
        // second mark has none left.
        prefs.putInt(Entry.TRANSACTION_MARKED_OPTIONS, 1)
        vm.updateTransactionChecked(true)
        assertTrue(waitFor { vm.getState().value?.isMarked == true })
        assertEquals(0, prefs.getInt(Entry.TRANSACTION_MARKED_OPTIONS, -1))

        vm.updateTransactionChecked(true)
        // Used only as a pause so that the second mark can finish; its result is ignored.
        waitFor(300) { false }
        val event = vm.getNavigation().value?.getPath()
        assertTrue("$event", event is TransactionDetailItemViewModel.Event.ShowPaywall)
        // The refused mark leaves the count at 0 rather than taking it below.
        assertEquals(0, prefs.getInt(Entry.TRANSACTION_MARKED_OPTIONS, -1))
    }
}
