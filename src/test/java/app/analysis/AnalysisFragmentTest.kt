package app.analysis

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.data.repository.tracking.TrackingInfo
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneOffset

/** The analysis tab: its expenses page lists the month's spending by category, from the synced transactions. */
@RunWith(RobolectricTestRunner::class)
class AnalysisFragmentTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The list's category rows, each bound as the list binds it: its title and its amount. */
    private fun rows(list: RecyclerView): List<Pair<String, String>> {
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.itemCount).mapNotNull { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            val title = holder.itemView.findViewById<TextView>(R.id.list_item_title) ?: return@mapNotNull null
            title.text.toString() to holder.itemView.findViewById<TextView>(R.id.list_item_amount)?.text.toString()
        }
    }

    /** A payment made today on the checking account, as the bank reports it to the server. */
    private fun payToday(id: Long, categoryId: Long) {
        val base = SignedInApp.records("transactions").values.first { it["amount"].asDouble < 0 }
        SignedInApp.user.col("transactions")["$id"] = base.deepCopy().apply {
            addProperty("id", id)
            addProperty("date", LocalDate.now(ZoneOffset.UTC).toString())
            add("category", JsonObject().apply { addProperty("id", categoryId) })
        }
    }

    @Test
    fun expensesPageListsTheMonthsSpendingCategories() {
        SignedInApp.start()
        SignedInApp.connectBank()
        // two card payments today, at the grocer's (Food) and for fuel (Transport)
        payToday(900_001, 5)
        payToday(900_002, 8)
        SignedInApp.fetchAccounts()
        // the server's expenses of this month, by top category (Food 4: Groceries 5, Restaurants 6; ...)
        val month = LocalDate.now(ZoneOffset.UTC).toString().substring(0, 7)
        val names = mapOf(4L to "Food", 7L to "Transport", 10L to "Home", 13L to "Bank", 16L to "Leisure")
        val expected = SignedInApp.records("transactions").values
            .filter { it["amount"].asDouble < 0 && it["date"].asString.startsWith(month) }
            .map { names.getValue((it["category"].asJsonObject["id"].asLong - 1) / 3 * 3 + 1) }.toSet()
        assertTrue(expected.isNotEmpty())

        // as MainActivity opens the analysis tab
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AnalysisFragment.newInstance(null, TrackingInfo("tab"))).commitNow()
        controller.start().resume().visible()
        val analysis = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisFragment>().single()
        fun expensesPage() = analysis.childFragmentManager.fragments.filterIsInstance<CategoriesFragment>()
            .firstOrNull { it.arguments?.getInt("menuType") == AnalysisTab.EXPENSES.ordinal }
        fun list() = expensesPage()?.view?.findViewById<RecyclerView>(R.id.category_list)
        // the categories with spending this month (the others are listed at nothing spent)
        fun shown() = list()?.let { rows(it) }.orEmpty().filter { (_, amount) -> amount.any { it in '1'..'9' } }.map { it.first }

        assertTrue("${list()?.let { rows(it) }} / $expected", waitFor(20_000) { shown().toSet() == expected })
        assertEquals(expected.size, shown().size)
    }
}
