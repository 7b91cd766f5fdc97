/*
 * Drives the category picker against the app's signed-in test server. Tests either open it
 * directly for a spending transaction or reach it by tapping the category row of the transaction's
 * detail screen. The picker's ListView is read and clicked by the text of its adapter items. Each
 * outcome is checked on the server's transaction records, so a parent click must leave the stored
 * category unchanged while a leaf click saves it and finishes the picker.
 */
package com.cysarex.ui.analysis

import android.app.Activity
import android.widget.ListView
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cysarex.R
import com.cysarex.ui.transactiondetail.TransactionDetailsActivity
import androidx.fragment.app.FragmentActivity
import com.cysarex.ui.transactiondetail.TransactionDetailItemFragment

/** Categorising a transaction: the picked category is saved on the server; a parent category opens its children. */
@RunWith(RobolectricTestRunner::class)
class CategorizeActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Returns the picker together with the transaction's key in the server records, which
     * categoryOnServer needs later.
     */
    private fun open(parentCategoryId: Long): Pair<CategorizeActivity, String> {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // Takes the first record with a negative amount, i.e. a spending; first throws if there is
        // none.
        val id = SignedInApp.records("transactions").entries.first { it.value["amount"].asDouble < 0 }.key
        val activity = Robolectric.buildActivity(
            CategorizeActivity::class.java,
            CategorizeActivity.newIntent(app, arrayListOf(id.toLong()), false, 0L, parentCategoryId, "", "")
        ).setup().get()
        return activity to id
    }

    private fun shown(a: Activity): List<String> {
        val list = a.findViewById<ListView>(android.R.id.list)!!
        // A list with no adapter yet counts as empty, so waitFor loops keep polling instead of
        // failing.
        return (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it).toString() }
    }

    private fun click(a: Activity, name: String) {
        val list = a.findViewById<ListView>(android.R.id.list)!!
        // The row is found by the text it shows, so the name must be on screen at the time of the
        // click.
        val i = shown(a).indexOf(name)
        list.performItemClick(list, i, i.toLong())
    }

    /**
     * Reads the category id the server now stores for the transaction; !! throws if the key is
     * unknown.
     */
    private fun categoryOnServer(id: String) = SignedInApp.records("transactions")[id]!!["category"].asJsonObject["id"].asLong

    @Test
    fun pickedCategoryIsSavedOnTheServer() {
        val (activity, id) = open(parentCategoryId = 168) // Food
        // Opening at parent 168 lists only its children, in this order.
        assertTrue(waitFor { shown(activity) == listOf("Groceries", "Restaurants") })
        click(activity, "Restaurants")
        assertTrue(waitFor { activity.isFinishing })
        // The server holds 83 for the Restaurants leaf, so a leaf click alone both saves and
        // finishes with RESULT_OK.
        assertEquals(83L, categoryOnServer(id))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun parentCategoryOpensItsChildrenAndBackReturnsToTheTop() {
        val (activity, id) = open(parentCategoryId = 0)
        // Taken before any click, so the later equality proves that opening a parent saves
        // nothing.
        val before = categoryOnServer(id)
        assertTrue(waitFor { "Transport" in shown(activity) })
        val top = shown(activity)
        click(activity, "Transport")
        assertTrue(waitFor { shown(activity) == listOf("Fuel", "Public transport") })
        assertFalse(activity.isFinishing)
        assertEquals(before, categoryOnServer(id))
        // Back goes up one level to the top list rather than closing the picker.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { shown(activity) == top })
        assertFalse(activity.isFinishing)
    }

    /** Opens the transaction's detail, taps its category row and opens the picker that the tap starts. */
    private fun categorizeFromDetail(app: android.app.Application, id: String): CategorizeActivity {
        val detail = SignedInApp.open(TransactionDetailsActivity::class.java, TransactionDetailsActivity.createIntent(app, id.toLong()))
        val description = SignedInApp.records("transactions")[id]!!["description"].asString
        assertTrue(com.cysarex.Screen.settle { com.cysarex.Screen.shows(detail, description) })
        // Fragments may be nested one level deep, so both levels are searched, keeping the first
        // whose view exists.
        val row = (detail as FragmentActivity).supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<TransactionDetailItemFragment>().first { it.view != null }
            .requireView().findViewById<android.view.View>(R.id.rowCategory)!!
        com.cysarex.Screen.clickableAround(row).performClick()
        // The detail starts the picker for a result, so its intent is taken from that queue and
        // opened by hand.
        val intent = shadowOf(detail).nextStartedActivityForResult.intent
        return SignedInApp.open(CategorizeActivity::class.java, intent)
    }

    @Test
    fun twoTransactionsRecategorisedAfterTheSync() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        // a category of the user's own, under Food, made on another device
        val custom = SignedInApp.call("POST", "/v2/categories/custom", """{"name":"Bakery","parent_id":168,"color":"#AA5500","picto":"bread"}""")
        // The sync brings the server-made category to the device before the pickers are opened.
        SignedInApp.fullSync()
        // Destructuring throws unless at least two spending transactions exist.
        val (first, second) = SignedInApp.records("transactions").entries.filter { it.value["amount"].asDouble < 0 }.take(2).map { it.key }

        // the picker opens at the transaction's category, among its siblings; back goes up to the top
        val picker = categorizeFromDetail(app, first)
        assertTrue(waitFor { shown(picker).isNotEmpty() })
        picker.onBackPressedDispatcher.onBackPressed()
        // The message shows the listed names if the wait fails.
        assertTrue(shown(picker).toString(), waitFor { "Food" in shown(picker) && "Transport" in shown(picker) })
        click(picker, "Transport")
        assertTrue(waitFor { shown(picker) == listOf("Fuel", "Public transport") })
        click(picker, "Fuel")
        assertTrue(waitFor { picker.isFinishing })
        // The server holds 87 for Fuel.
        assertEquals(87L, categoryOnServer(first))

        val picker2 = categorizeFromDetail(app, second)
        assertTrue(waitFor { shown(picker2).isNotEmpty() })
        picker2.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { "Food" in shown(picker2) })
        click(picker2, "Food")
        // The custom category is listed after the built-in children of Food.
        assertTrue(shown(picker2).toString(), waitFor { shown(picker2) == listOf("Groceries", "Restaurants", "Bakery") })
        click(picker2, "Bakery")
        assertTrue(waitFor { picker2.isFinishing })
        assertEquals(custom["id"].asLong, categoryOnServer(second))

        // the transaction's detail shows its new category
        val detail = SignedInApp.open(TransactionDetailsActivity::class.java, TransactionDetailsActivity.createIntent(app, second.toLong()))
        // A freshly opened detail reads the saved category back, so "Bakery" shows only if the
        // change was kept.
        assertTrue(com.cysarex.Screen.texts(detail).toString(), com.cysarex.Screen.settle { com.cysarex.Screen.shows(detail, "Bakery") })
    }
}
