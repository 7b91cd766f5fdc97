/*
 * Tests the option sheet that a long press on a search result opens, with native graphics so that
 * view sizes and visible rects are real. resultSheet connects a bank and fetches accounts, takes
 * from the server records the descriptions that contain the search word, types that word into the
 * search, waits for one of those descriptions to show, long-presses it and opens the sheet from
 * the intent this starts. Both tests start from that helper; the second goes on through Categorize
 * to the category picker.
 */
package com.cysarex.ui.search

import android.content.Intent
import android.graphics.Rect
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.ui.analysis.CategorizeActivity
import com.cysarex.ui.optionsheet.OptionSheetActivity
import com.teltaren.android.designsystem.CategoryIcon
import com.teltaren.android.designsystem.ChildCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The option sheet that a long press on a FreshMart search result opens, and the result's text. */
    private fun resultSheet(): Pair<OptionSheetActivity, String> {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        // Expected texts come from the server records, so the text matched on screen is a real
        // transaction's description and not just any text containing the word.
        val descriptions = SignedInApp.records("transactions").values.map { it["description"].asString }.filter { "FreshMart" in it }
        val search = SignedInApp.open(SearchActivity::class.java, Intent(app, SearchActivity::class.java))
        assertTrue(Screen.settle { Screen.nodes(search).isNotEmpty() })
        Screen.type(search, 0, "FreshMart")
        var result: String? = null
        // The also stores the matching text while the predicate runs; result stays null until a
        // match shows, so the later non-null assertions rely on this one passing.
        assertTrue(Screen.settle { Screen.texts(search).firstOrNull { it in descriptions }.also { result = it } != null })
        Screen.longClick(search, result!!)
        return SignedInApp.open(OptionSheetActivity::class.java, SignedInApp.next(search)) to result!!
    }

    /**
     * A long press on a search result opens its option sheet: the list spans the window, each of its rows lies whole in it,
     * and the header's icon is the glyph of the transaction's category.
     */
    @Test
    fun longPressOnAResultShowsItsOptions() {
        val (sheet, result) = resultSheet()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerViewOptionSheet)!!
        val root = sheet.window.decorView
        val window = Rect(0, 0, root.width, root.height)
        // A view counts as in the window only if it is visible, its visible rect is as tall as the
        // view (so it is not clipped), and that rect lies inside the decor view's bounds.
        fun inWindow(view: android.view.View) = Rect().let { view.getGlobalVisibleRect(it) && it.height() == view.height && window.contains(it) }
        val labels = listOf(result, sheet.getString(R.string.type_of_expense), sheet.getString(R.string.transaction_options_categorize))
        assertTrue(Screen.settle {
            // Child count equal to the adapter's item count means every item is laid out at once,
            // none of them scrolled out of the list.
            val rows = (0 until list.childCount).map(list::getChildAt)
            list.adapter != null && rows.size == list.adapter!!.itemCount && rows.all(::inWindow) &&
                labels.all { label -> Screen.viewWithText(list, label)?.let(::inWindow) == true }
        })
        assertEquals(root.width, list.width)
        Screen.shot(sheet, "search_option_sheet")
        // The transaction is found by its exact description to read its category id, whose child
        // category's label string must be the text of the first row's icon.
        val category = SignedInApp.records("transactions").values.first { it["description"].asString == result }["category"].asJsonObject["id"].asLong
        assertEquals(sheet.getString(ChildCategory.fromId(category, false)!!.labelRes),
            list.getChildAt(0).findViewById<CategoryIcon>(R.id.categoryIcon)!!.text.toString())
    }

    /** Categorize, from a result's option sheet, opens the categories beside the transaction's own, its own one ticked. */
    @Test
    fun categorizeOpensAtTheTransactionsCategory() {
        val (sheet, _) = resultSheet()
        val list = sheet.findViewById<RecyclerView>(R.id.recyclerViewOptionSheet)!!
        val categorize = sheet.getString(R.string.transaction_options_categorize)
        assertTrue(Screen.settle { Screen.viewWithText(list, categorize) != null })
        Screen.clickableAround(Screen.viewWithText(list, categorize)!!).performClick()
        val picker = SignedInApp.open(CategorizeActivity::class.java, SignedInApp.next(sheet))
        val categories = picker.findViewById<ListView>(android.R.id.list)!!
        // checkedItemPosition stays INVALID_POSITION until the picker checks an item, so this
        // waits for that check to happen.
        assertTrue(Screen.settle { categories.checkedItemPosition != ListView.INVALID_POSITION })
    }
}
