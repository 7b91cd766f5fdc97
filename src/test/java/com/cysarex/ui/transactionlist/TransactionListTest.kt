/*
 * Checks the transaction list against data from the test server: the list screen after a fetch,
 * the AccountChoice filter built from intent extras, and the refund picker reached from a
 * transaction's detail. Every test starts the app, connects the bank and fetches accounts through
 * SignedInApp. It then compares what the app shows or loads with the server's records, read back
 * as JSON. The refund test also edits the server's transaction collection before the fetch and
 * grants a premium plan through EncryptedPreferences. It then steps through detail, picker and
 * detail again, handing the picker's result back by hand.
 */
package com.cysarex.ui.transactionlist

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.realm.flow.TransactionRepositoryLegacy
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.ui.transactiondetail.TransactionDetailsActivity
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import money.Amount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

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
        // Lays the list out at 1080 by 4000 pixels so that rows are bound into child views that
        // texts can walk.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val shown = texts(list)
        val descriptions = SignedInApp.records("transactions").values.map { it["description"].asString }
        // One matching description is enough, since only the rows that fit the layout are bound.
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
        // Builds the filter from [extras] and returns the ids it loads as a set, so order does not
        // matter.
        fun ids(extras: Bundle) = AccountChoice(extras, repo).loadTransactions().map { it.id }.toSet()

        val food = server.filter { it["category"].asJsonObject["id"].asLong in setOf(273L, 83L) }.map { it["id"].asLong }.toSet()
        assertTrue(food.isNotEmpty())
        // The filter names only category 168 and is expected to return exactly the transactions in
        // categories 273 and 83.
        assertEquals(food, ids(Bundle().apply { putLongArray("extra:category_id", longArrayOf(168)) }))

        // single also fails the test unless the server has exactly one savings account.
        val savings = SignedInApp.records("accounts").values.single { it["type"].asString == "savings" }["id"].asLong
        val inSavings = server.filter { it["account"].asJsonObject["id"].asLong == savings }.map { it["id"].asLong }.toSet()
        assertEquals(inSavings, ids(Bundle().apply { putLongArray("extra:account_ids", longArrayOf(savings)) }))
        // An empty bundle applies no filter; only the count is compared with the server's.
        assertEquals(server.size, ids(Bundle()).size)
    }

    /**
     * Refunds: an expense of 50.00 and two incomes of 20.00 and 10.00 on one account. From each income's detail a
     * premium user picks the expense it refunds (Add a refund, the picker, tick, confirm); the server holds the links
     * on both sides, and after a sync the expense's detail lists the two refunds and 20.00 really paid.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun refundPickerLinksIncomesToTheExpense() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val checking = SignedInApp.serverAccount("checking")["id"]
        // Adds a transaction by copying an existing checking-account one of the same sign: amount
        // times the existing amount is positive only when both are expenses or both are incomes,
        // so for -50.0 an expense is copied. The server state stays locked while its collection
        // changes.
        fun add(id: Long, amount: Double, description: String) = synchronized(SignedInApp.server.state()) {
            val all = SignedInApp.user.col("transactions")
            all["$id"] = all.values.first { it["account"].asJsonObject["id"] == checking && it["amount"].asDouble * amount > 0 }.deepCopy().apply {
                addProperty("id", id); addProperty("amount", amount); addProperty("description", description)
                addProperty("raw_description", description.uppercase()); addProperty("date", LocalDate.now(ZoneOffset.UTC).toString())
                addProperty("updated_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
            }
            id
        }
        val expense = add(900_001, -50.0, "Rail Nova ticket")
        val incomes = listOf(add(900_002, 20.0, "Rail Nova refund"), add(900_003, 10.0, "Rail Nova voucher"))
        // Fetched after the three are added, so the app holds them before any detail opens.
        SignedInApp.fetchAccounts()
        val prefs = GlobalContext.get().get<EncryptedPreferences>()
        // Makes the user a premium user for the next 30 days, as the refund flow is tested for.
        prefs.putString(Entry.USER_PLAN_TYPE, "BPLUS_NOTRIAL")
        prefs.putString(Entry.USER_PLAN_EXPIRATION_DATE, BkDateTime.now().plusDays(30).toString())

        for (income in incomes) {
            val detail = SignedInApp.open(TransactionDetailsActivity::class.java, TransactionDetailsActivity.createIntent(app, income))
            val addRefund = { Screen.viewWithText(detail.window.decorView, app.getString(R.string.transaction_details_refund_add))?.takeIf { it.isShown } }
            assertTrue(Screen.texts(detail).toString(), Screen.settle { addRefund() != null })
            addRefund()!!.performClick()
            // Kept so that the picker's result can be delivered back against this same request.
            val request = SignedInApp.next(detail)
            val picker = SignedInApp.open(TransactionListActivity::class.java, request)
            Screen.clickableAround(Screen.scrollListTo(picker, "Rail Nova ticket")!!).performClick()
            val confirm = picker.findViewById<View>(R.id.transaction_list_confirm)!!
            assertTrue(Screen.settle { confirm.isShown })
            if (income == incomes[0]) Screen.shot(picker, "refund-picker")
            confirm.performClick()
            assertTrue(Screen.settle { picker.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
            if (income == incomes[0]) {
                // Back on the income's detail, which names the expense it refunds
                shadowOf(detail).receiveResult(request, Activity.RESULT_OK, null)
                assertTrue(Screen.texts(detail).toString(), Screen.settle { Screen.shows(detail, "Rail Nova ticket") })
                scrollToRefunds(detail)
                Screen.shot(detail, "refund-income-detail")
            }
        }
        // Reads the ids listed under metadata.refund.<side> on a server transaction.
        val links = { id: Long, side: String ->
            SignedInApp.records("transactions").getValue("$id")["metadata"].asJsonObject["refund"].asJsonObject[side].asJsonArray.map { it.asJsonObject["id"].asLong }
        }
        incomes.forEach { assertEquals(listOf(expense), links(it, "refunding")) }
        // Order matters: the refunds are expected in the order they were linked.
        assertEquals(incomes, links(expense, "refunded_by"))

        // Fetched again so that the expense's detail reads the links the server now holds.
        SignedInApp.fetchAccounts()
        val detail = SignedInApp.open(TransactionDetailsActivity::class.java, TransactionDetailsActivity.createIntent(app, expense))
        val koin = GlobalContext.get()
        // 50.00 paid minus the 20.00 and 10.00 refunds leaves 20.00.
        val paid = koin.get<MoneyFormatter>().format(Amount(20.0, koin.get<CurrencyProvider>().defaultCurrency()))
        val reallyPaid = { detail.findViewById<TextView>(R.id.reallyPaidAmount)?.takeIf { it.isShown }?.text?.toString() }
        assertTrue(Screen.texts(detail).toString(), Screen.settle {
            Screen.shows(detail, "Rail Nova refund") && Screen.shows(detail, "Rail Nova voucher") && reallyPaid() == paid
        })
        scrollToRefunds(detail)
        Screen.shot(detail, "refund-expense-detail")
    }

    /** Scrolls the detail's sheet down to its refunds. */
    private fun scrollToRefunds(detail: Activity) {
        // Puts the refunds row at the top of the sheet, then pauses before the screenshot.
        detail.findViewById<NestedScrollView>(R.id.scrollView)!!.scrollTo(0, detail.findViewById<View>(R.id.rowRefunds)!!.top)
        Screen.settle(300) { false }
    }

    /**
     * Collects the text of every TextView under [v], depth first in child order; views that are
     * neither text nor groups add nothing.
     */
    private fun texts(v: android.view.View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
