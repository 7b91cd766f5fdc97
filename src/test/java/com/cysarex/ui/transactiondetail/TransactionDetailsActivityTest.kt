package com.cysarex.ui.transactiondetail

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.google.gson.JsonObject
import com.teltaren.android.designsystem.BkTextInput
import money.Amount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The transaction details sheet, opened from an account's transactions, shows the transaction and saves its note, which stays in its field and shows when the sheet is opened again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransactionDetailsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Whether [view] lies whole inside the window (within its scrolled parents' bounds). */
    private fun inWindow(view: View): Boolean {
        val rect = Rect()
        return view.isShown && view.getGlobalVisibleRect(rect) && rect.height() == view.height && rect.height() > 0
    }

    /** Home → the current account → one of its payments: the detail, the payment on the server and the intent that opened it. */
    private fun openDetail(): Triple<TransactionDetailsActivity, JsonObject, Intent> {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val main = SignedInApp.mainScreen(app)

        // Home → the current account → one of its payments
        assertTrue(Screen.texts(main).toString(), Screen.settle { Screen.shows(main, "Banque Alpha current account") })
        Screen.click(main, "Banque Alpha current account")
        val list = SignedInApp.open(com.cysarex.ui.transactionlist.TransactionListActivity::class.java, SignedInApp.next(main))
        val checking = SignedInApp.serverAccount("checking")["id"].asLong
        val payment = SignedInApp.records("transactions").values
            .first { it["account"].asJsonObject["id"].asLong == checking && it["amount"].asDouble < 0 }
        Screen.clickableAround(Screen.scrollListTo(list, payment["description"].asString)!!).performClick()
        val intent = SignedInApp.next(list)
        val tx = SignedInApp.records("transactions").getValue("${intent.getLongExtra("EXTRA_ID_TRANSACTION", 0)}")
        return Triple(SignedInApp.open(TransactionDetailsActivity::class.java, intent), tx, intent)
    }

    private fun pageOf(sheet: TransactionDetailsActivity) =
        sheet.supportFragmentManager.fragments.filterIsInstance<TransactionDetailItemFragment>().firstNotNullOfOrNull { it.view }

    /** The view [id] of the detail's page [sheet], scrolled into the window. */
    private fun <T : View> scrolledTo(sheet: View, id: Int): T {
        val view = sheet.findViewById<T>(id)!!
        val scroll = sheet.findViewById<NestedScrollView>(R.id.scrollView)!!
        repeat(20) { if (!inWindow(view)) { scroll.scrollBy(0, 300); Screen.settle(100) { false } } }
        return view
    }

    @Test
    fun detailShowsTheTransactionAndItsNoteReachesTheServer() {
        val (detail, tx, intent) = openDetail()

        // The sheet shows the amount and the category in the window
        val koin = GlobalContext.get()
        val amount = koin.get<MoneyFormatter>().format(Amount(tx["amount"].asDouble, koin.get<CurrencyProvider>().defaultCurrency()))
        val category = SignedInApp.call("GET", "/v2/categories")["resources"].asJsonArray.map { it.asJsonObject }
            .flatMap { top -> listOf(top) + top["categories"].asJsonArray.map { it.asJsonObject } }
            .first { it["id"].asLong == tx["category"].asJsonObject["id"].asLong }["name"].asString
        val page = { pageOf(detail) }
        val shown = { text: String -> page()?.let { Screen.viewWithText(it, text) }?.takeIf(::inWindow) }
        assertTrue(Screen.texts(detail).toString(), Screen.settle { shown(amount) != null && shown(category) != null && shown(tx["description"].asString) != null })
        // a past transaction carries no "Future" tag
        assertEquals(View.GONE, page()!!.findViewById<View>(R.id.futureTag)!!.visibility)
        Screen.shot(detail, "transaction-detail")

        // The note field, below the window's end, is reached by scrolling the sheet
        val note = scrolledTo<BkTextInput>(page()!!, R.id.textInputNote)
        assertTrue(inWindow(note))
        Screen.shot(detail, "transaction-detail-scrolled")
        note.editText.setText("Lunch with Sam")
        assertTrue(Screen.settle { SignedInApp.records("transactions").getValue("${tx["id"].asLong}")["note"].let { !it.isJsonNull && it.asString == "Lunch with Sam" } })
        // The field keeps the note once the save is answered, and the detail opened again shows it
        Screen.settle(1500) { false }
        assertEquals("Lunch with Sam", note.text)
        detail.finish()
        val again = SignedInApp.open(TransactionDetailsActivity::class.java, intent)
        assertTrue(Screen.settle { pageOf(again)?.findViewById<BkTextInput>(R.id.textInputNote)?.text == "Lunch with Sam" })
        scrolledTo<BkTextInput>(pageOf(again)!!, R.id.textInputNote)
        Screen.shot(again, "transaction-detail-reopened")
    }

    /** The sheet that the page's row [rowId] opens (shot as [shot]): its views [ids], each inside the window and under the one before. */
    private fun sheetOf(detail: TransactionDetailsActivity, rowId: Int, shot: String, ids: List<Int>): List<TextView> {
        assertTrue(Screen.settle { pageOf(detail)?.findViewById<View>(rowId) != null })
        scrolledTo<View>(pageOf(detail)!!, rowId).performClick()
        assertTrue(Screen.settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        val views = ids.map { ShadowDialog.getLatestDialog().findViewById<TextView>(it)!! }
        Screen.settle(500) { false }
        Screen.shot(detail, shot, dialog = true)
        views.forEach { assertTrue(it.text.toString(), inWindow(it)) }
        views.zipWithNext().forEach { (above, below) -> assertTrue("${below.text} under ${above.text}", below.top >= above.bottom) }
        return views
    }

    /** The month row's sheet: its title, then the previous, current and next months, each on a row of its own in the window; a tap moves the transaction. */
    @Test
    fun monthSheetListsTheMonthsUnderItsTitleAndMovesTheTransaction() {
        val (detail, tx) = openDetail()
        val rows = sheetOf(detail, R.id.rowMonth, "transaction-detail-month", listOf(R.id.title, R.id.previous_month, R.id.current_month, R.id.next_month))
        val months = detail.resources.getStringArray(R.array.months)
        val month = java.time.LocalDate.parse(tx["date"].asString.take(10)).monthValue
        assertEquals(listOf("Month", months[(month + 10) % 12], months[month - 1], months[month % 12]), rows.map { it.text.toString() })
        rows.drop(1).forEach { assertTrue(it.text.toString(), it.height >= 48 * detail.resources.displayMetrics.density) }

        rows[3].performClick()
        assertTrue(Screen.settle { SignedInApp.records("transactions").getValue("${tx["id"].asLong}")["current_month"].let { it != null && !it.isJsonNull && it.asInt == 1 } })
        assertTrue(Screen.settle { pageOf(detail)?.let { Screen.viewWithText(it, months[month % 12]) } != null })
    }

    /** The recurring row's sheet asks first, inside the window; confirmed, the payment is a recurring one on the server and the row says so. */
    @Test
    fun recurringRowAsksThenMarksThePaymentRecurring() {
        val (detail, tx) = openDetail()
        val views = sheetOf(detail, R.id.rowRecurring, "transaction-detail-recurring", listOf(R.id.title, R.id.content, R.id.info_cta))
        assertEquals(listOf(R.string.transaction_details_recurring_confirm_title, R.string.transaction_details_recurring_confirm_message, R.string.confirm).map(detail::getString),
            views.map { it.text.toString() })

        views[2].performClick()
        assertTrue(Screen.settle { SignedInApp.records("subscriptions").values.any { sub -> sub["transaction_ids"].asJsonArray.any { it.asLong == tx["id"].asLong } } })
        assertTrue(Screen.settle { pageOf(detail)!!.findViewById<View>(R.id.rowRecurring)!!.findViewById<TextView>(R.id.info_value)!!.text == detail.getString(R.string.yes) })
    }
}
