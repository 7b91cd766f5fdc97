package com.cysarex.ui.transactionlist

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.realm.flow.TransactionRepositoryLegacy
import com.cysarex.R
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionListTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The bank's transactions, fetched from the server into the local store, are listed. */
    @Test
    fun listShowsTheTransactionsFetchedFromTheServer() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val activity = Robolectric.buildActivity(
            TransactionListActivity::class.java,
            TransactionListActivity.createIntent(app, "All", Bundle())
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.transaction_list)!!
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) > 5 })
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val shown = texts(list)
        val descriptions = SignedInApp.records("transactions").values.map { it["description"].asString }
        assertTrue(shown.any { it in descriptions })
    }

    /** The list's filter (the intent's extras): by category, a parent category takes in its children; by account. */
    @Test
    fun filterKeepsTheChosenCategoriesAndAccounts() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val repo = GlobalContext.get().get<TransactionRepositoryLegacy>()
        val server = SignedInApp.records("transactions").values
        fun ids(extras: Bundle) = AccountChoice(extras, repo).loadTransactions().map { it.id }.toSet()

        val food = server.filter { it["category"].asJsonObject["id"].asLong in setOf(273L, 83L) }.map { it["id"].asLong }.toSet()
        assertTrue(food.isNotEmpty())
        assertEquals(food, ids(Bundle().apply { putLongArray("extra:category_id", longArrayOf(168)) }))

        val savings = SignedInApp.records("accounts").values.single { it["type"].asString == "savings" }["id"].asLong
        val inSavings = server.filter { it["account"].asJsonObject["id"].asLong == savings }.map { it["id"].asLong }.toSet()
        assertEquals(inSavings, ids(Bundle().apply { putLongArray("extra:account_ids", longArrayOf(savings)) }))
        assertEquals(server.size, ids(Bundle()).size)
    }

    private fun texts(v: android.view.View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
