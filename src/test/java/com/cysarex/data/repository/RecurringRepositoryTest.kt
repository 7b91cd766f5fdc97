/*
 * Drives the transaction detail view model against the test server. Each test signs in, connects a
 * bank, fetches accounts, loads the first expense and waits until the view model's state shows
 * that transaction's description. Marking it recurring raises a confirmation event whose callback
 * stands in for the user's yes; the tests then poll the server's subscription records and the view
 * model's isRecurring flag. The refused case removes the account on the server before confirming,
 * so the same path ends with no subscription and the flag still false.
 */
package com.cysarex.data.repository

import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.ui.transactiondetail.TransactionDetailItemViewModel
import org.junit.After
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Recurring payments: a transaction marked as recurring (and confirmed) becomes a subscription on the server, and only then shows as recurring. */
@RunWith(RobolectricTestRunner::class)
class RecurringRepositoryTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun openDetail(): Pair<TransactionDetailItemViewModel, JsonObject> {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // The first record with a negative amount, an outgoing payment, is the one marked as
        // recurring; first throws if the sync brought none.
        val tx = SignedInApp.records("transactions").values.first { it["amount"].asDouble < 0 }
        val vm = GlobalContext.get().get<TransactionDetailItemViewModel>()
        vm.load(tx["id"].asLong)
        assertTrue(waitFor { vm.getState().value?.description == tx["description"].asString })
        return vm to tx
    }

    /** The user's "yes, it recurs" in the confirmation that marking a transaction as recurring asks for. */
    private fun confirmRecurring(vm: TransactionDetailItemViewModel) {
        vm.onRecurringClick()
        val confirm = vm.getNavigation().value?.getPath()
        assertTrue("$confirm", confirm is TransactionDetailItemViewModel.Event.ShowSubscriptionConfirmation)
        (confirm as TransactionDetailItemViewModel.Event.ShowSubscriptionConfirmation).callback()
    }

    @Test
    fun confirmedRecurringTransactionBecomesASubscription() {
        val (vm, tx) = openDetail()
        confirmRecurring(vm)
        assertTrue(waitFor { SignedInApp.records("subscriptions").isNotEmpty() })
        assertTrue(waitFor { vm.getState().value!!.isRecurring })
        val sub = SignedInApp.records("subscriptions").values.single()
        assertEquals(tx["description"].asString, sub["label"].asString)
        assertEquals(tx["account"].asJsonObject["id"].asLong, sub["account_id"].asLong)
    }

    @Test
    fun refusedSubscriptionLeavesTheTransactionNotRecurring() {
        val (vm, tx) = openDetail()
        // the account is gone on the server (closed elsewhere): the server refuses the subscription
        val state = SignedInApp.server.state()
        // The accounts collection is keyed by the id as a string, so this drops the very account
        // the transaction belongs to before the confirmation is sent.
        synchronized(state) { state.findUserByEmail(SignedInApp.EMAIL).col("accounts").remove(tx["account"].asJsonObject["id"].asString) }
        confirmRecurring(vm)
        // Here the expected outcome is that the condition never holds, so the 3000 ms wait runs
        // out and returns false.
        assertFalse(waitFor(3000) { vm.getState().value!!.isRecurring })
        assertTrue(SignedInApp.records("subscriptions").isEmpty())
    }
}
