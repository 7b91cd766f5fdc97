/*
 * Robolectric tests of the analysis tab against a fake signed-in app, SignedInApp, which holds the
 * server's records. Each test connects banks, adds or syncs transactions, and computes the
 * expected categories or totals straight from the server's transaction records. It then opens the
 * tab and polls the expenses page's list until its rows match. The rows helper binds every adapter
 * position itself, and each test keeps only the rows whose amount has a non-zero digit. The main
 * field holds a MainActivity controller when a test needs to pause and resume it, and stopApp
 * tears it down.
 */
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.cysarex.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cysarex.Screen
import com.cysarex.ui.selection.SelectionAccountActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.ZoneOffset
import java.util.Locale

/** The analysis tab: its expenses page lists the month's spending by category, from the synced transactions. */
@RunWith(RobolectricTestRunner::class)
class AnalysisFragmentTest {

    /** A main screen that the test pauses and resumes itself (as a screen opened over it does), closed after the test. */
    private var main: ActivityController<MainActivity>? = null

    /**
     * The activity is torn down before the fake app stops. main stays null unless a test assigned
     * it, and then the safe calls skip it.
     */
    @After
    fun stopApp() {
        main?.pause()?.stop()?.destroy()
        SignedInApp.stop()
    }

    /** The list's category rows, each bound as the list binds it: its title and its amount. */
    private fun rows(list: RecyclerView): List<Pair<String, String>> {
        // A list without an adapter yet gives no rows, so polling callers simply try again.
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.itemCount).mapNotNull { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            // Each position gets a fresh holder bound as the list would bind it, so rows that are
            // off screen are read as well.
            adapter.bindViewHolder(holder, position)
            // Rows without a title view are dropped by mapNotNull.
            val title = holder.itemView.findViewById<TextView>(R.id.list_item_title) ?: return@mapNotNull null
            // If the amount view is missing, the safe call yields null, and toString turns it into
            // the text "null". That text has no digit from 1 to 9, so the tests' filters treat the
            // row as nothing spent.
            title.text.toString() to holder.itemView.findViewById<TextView>(R.id.list_item_amount)?.text.toString()
        }
    }

    /** A payment made today on the checking account (or on [accountId]), as the bank reports it to the server. */
    private fun payToday(id: Long, categoryId: Long, accountId: Long? = null) {
        // Copies the first expense the server holds, so the new payment keeps that record's other
        // fields. first throws if the server has no negative amount.
        val base = SignedInApp.records("transactions").values.first { it["amount"].asDouble < 0 }
        SignedInApp.user.col("transactions")["$id"] = base.deepCopy().apply {
            addProperty("id", id)
            // Today's date is taken in UTC, the same clock the tests use for their month prefix.
            addProperty("date", LocalDate.now(ZoneOffset.UTC).toString())
            add("category", JsonObject().apply { addProperty("id", categoryId) })
            // Without accountId, the copy keeps the account of the record it was made from.
            if (accountId != null) add("account", JsonObject().apply { addProperty("id", accountId) })
        }
    }

    @Test
    fun expensesPageListsTheMonthsSpendingCategories() {
        SignedInApp.start()
        SignedInApp.connectBank()
        // two card payments today, at the grocer's (Food) and for fuel (Transport)
        payToday(900_001, 168)
        // The payments are added to the server before fetchAccounts, so that sync can bring them
        // into the app.
        payToday(900_002, 165)
        SignedInApp.fetchAccounts()
        // the server's expenses of this month, by top category
        val month = LocalDate.now(ZoneOffset.UTC).toString().substring(0, 7)
        // The map goes from top category id to name. getValue throws for a transaction whose
        // category id is not a top category, which fails the test.
        val names = SignedInApp.topCategories().mapValues { it.value["name"].asString }
        val expected = SignedInApp.records("transactions").values
            .filter { it["amount"].asDouble < 0 && it["date"].asString.startsWith(month) }
            .map { names.getValue(it["category"].asJsonObject["id"].asLong) }.toSet()
        // Guards against a vacuous pass in which both the expected and shown sets are empty.
        assertTrue(expected.isNotEmpty())

        // as MainActivity opens the analysis tab
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        // The fragment is hosted in a plain AppCompatActivity. commitNow attaches it before the
        // activity is started and resumed.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AnalysisFragment.newInstance(null, TrackingInfo("tab"))).commitNow()
        controller.start().resume().visible()
        // single fails unless exactly one AnalysisFragment is attached.
        val analysis = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisFragment>().single()
        // Picks the child CategoriesFragment whose menuType argument is the EXPENSES ordinal. It
        // is null until that page exists.
        fun expensesPage() = analysis.childFragmentManager.fragments.filterIsInstance<CategoriesFragment>()
            .firstOrNull { it.arguments?.getInt("menuType") == AnalysisTab.EXPENSES.ordinal }
        fun list() = expensesPage()?.view?.findViewById<RecyclerView>(R.id.category_list)
        // the categories with spending this month (the others are listed at nothing spent)
        fun shown() = list()?.let { rows(it) }.orEmpty().filter { (_, amount) -> amount.any { it in '1'..'9' } }.map { it.first }

        // waitFor polls until the set of categories with spending equals the expected one. The
        // message prints the bound rows and the expected set when it does not.
        assertTrue("${list()?.let { rows(it) }} / $expected", waitFor { shown().toSet() == expected })
        // The size check catches a category shown twice, which the set comparison alone would
        // hide.
        assertEquals(expected.size, shown().size)
    }

    /** Taps the Compose button described as [description] (an icon button) in [root]. */
    private fun tapDescribed(root: View, description: String) {
        // Collects every Compose root found anywhere in the view tree, descending through all view
        // groups.
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Reads unmerged semantics, so the icon's own description node is found. The match uses
        // contains, not equality.
        val node = roots(root).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        // Climbs from that node through its parents to the first one that has a click action, and
        // then runs that action.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    @Config(qualifiers = "h1100dp")
    fun previousMonthShowsThatMonthsCategoryTotals() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fullSync()
        // the server's expenses of last month, by top category
        val month = LocalDate.now(ZoneOffset.UTC).minusMonths(1).toString().substring(0, 7)
        val names = SignedInApp.topCategories().mapValues { it.value["name"].asString }
        val expected = SignedInApp.records("transactions").values
            .filter { it["amount"].asDouble < 0 && it["date"].asString.startsWith(month) }
            .map { names.getValue(it["category"].asJsonObject["id"].asLong) }.toSet()
        assertTrue(expected.isNotEmpty())

        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.bottom_nav_analysis
        val analysis = main.supportFragmentManager.fragments.filterIsInstance<AnalysisFragment>().single()
        fun list() = analysis.childFragmentManager.fragments.filterIsInstance<CategoriesFragment>()
            .firstOrNull { it.arguments?.getInt("menuType") == AnalysisTab.EXPENSES.ordinal }
            ?.view?.findViewById<RecyclerView>(R.id.category_list)
        fun shown() = list()?.let { rows(it) }.orEmpty().filter { (_, amount) -> amount.any { it in '1'..'9' } }.map { it.first }
        // Waits for the current month's list to be filled before tapping previous.
        assertTrue(waitFor { list()?.let { rows(it) }.orEmpty().isNotEmpty() })

        // Finds the header's previous-month button by its content description string.
        tapDescribed(main.window.decorView, main.getString(R.string.header_date_cd_previous))
        assertTrue("${list()?.let { rows(it) }} / $expected", waitFor { shown().toSet() == expected })
        // the header names the month shown
        val label = YearMonth.now(ZoneOffset.UTC).minusMonths(1).format(DateTimeFormatter.ofPattern("MMMM yyyy")).replaceFirstChar { it.uppercase() }
        // The label is the full month name and year in the default locale, with its first letter
        // uppercased. Screen.settle polls until the screen shows it.
        assertTrue(label, Screen.settle { Screen.shows(main, label) })
        // the page shows none of the older categories screen's views (its month row, earnings line, row titles)
        val page = analysis.childFragmentManager.fragments.filterIsInstance<CategoriesFragment>().first { it.arguments?.getInt("menuType") == AnalysisTab.EXPENSES.ordinal }
        // Each id passes when its view is absent or not shown; only a visible one fails.
        assertFalse(listOf(R.id.month, R.id.earnings_solde, R.id.category_txt).any { page.requireView().findViewById<View>(it)?.isShown == true })
    }

    @Test
    fun accountSwitchedOffInTheSelectionLeavesTheTotals() {
        val app = SignedInApp.start()
        // two banks, each with a current account that pays today
        SignedInApp.connectBank(1)
        SignedInApp.connectBank(2)
        // single fails unless exactly one server account has that name.
        val beta = SignedInApp.records("accounts").values.single { it["name"].asString == "Crédit Beta current account" }["id"].asLong
        // The payments go onto the two banks' accounts before fullSync.
        payToday(900_001, 168, SignedInApp.serverAccount("checking")["id"].asLong)
        payToday(900_002, 165, beta)
        SignedInApp.fullSync()

        // Kept in the main field so the test can pause and resume it later, and so that stopApp
        // destroys it.
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val activity = main!!.get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.bottom_nav_analysis
        val analysis = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisFragment>().single()
        fun list() = analysis.childFragmentManager.fragments.filterIsInstance<CategoriesFragment>()
            .firstOrNull { it.arguments?.getInt("menuType") == AnalysisTab.EXPENSES.ordinal }
            ?.view?.findViewById<RecyclerView>(R.id.category_list)
        // the spending per top category (its digits: "€1,234.50" is 123450), of this month, of the given accounts
        fun shown() = list()?.let { rows(it) }.orEmpty().filter { (_, amount) -> amount.any { it in '1'..'9' } }
            .associate { (name, amount) -> name to amount.filter { it.isDigit() } }
        val month = LocalDate.now(ZoneOffset.UTC).toString().substring(0, 7)
        val names = SignedInApp.topCategories().mapValues { it.value["name"].asString }
        // Totals only negative amounts of this month on the given accounts, and keeps the digits
        // of the two-decimal total. For example, a total of -12.5 gives "12.50" and then "1250",
        // which matches a shown "€12.50" whatever the symbol or separators.
        fun spending(accounts: Set<Long>) = SignedInApp.records("transactions").values
            .filter { it["amount"].asDouble < 0 && it["date"].asString.startsWith(month) && it["account"].asJsonObject["id"].asLong in accounts }
            .groupBy { names.getValue(it["category"].asJsonObject["id"].asLong) }
            .mapValues { (_, ts) -> "%.2f".format(Locale.US, -ts.sumOf { it["amount"].asDouble }).filter { it.isDigit() } }
        val both = spending(setOf(SignedInApp.serverAccount("checking")["id"].asLong, beta))
        // Map equality requires the same categories with the same digits.
        assertTrue("${list()?.let { rows(it) }} / $both", waitFor { shown() == both })

        // the analysis menu's account selection: Banque Alpha's current account switched off
        shadowOf(activity).clickMenuItem(R.id.menu_feed_settings)
        // Robolectric records the started activity's intent rather than launching it, so the test
        // opens it itself.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SelectionAccountActivity::class.java.name, intent.component!!.className)
        // main is paused while the selection screen is in front and resumed after it closes.
        main!!.pause()
        val selection = SignedInApp.open(SelectionAccountActivity::class.java, intent)
        // Finds the account's row by its text. It stays null until the list is loaded.
        fun row() = selection.findViewById<RecyclerView>(R.id.account_list)?.let { Screen.viewWithText(it, "Banque Alpha current account") }
        assertTrue(waitFor { row() != null })
        row()!!.performClick()
        // The success message marks the end of the selection change, and the next line checks that
        // the server now has the account off for analysis.
        assertTrue(waitFor { selection.getString(R.string.account_selection_edit_success) in Screen.texts(selection) })
        assertFalse(SignedInApp.records("accounts").values.single { it["name"].asString == "Banque Alpha current account" }["used_for_analysis"].asBoolean)
        selection.finish()
        main!!.resume()

        // only Crédit Beta's spending is left
        val betaOnly = spending(setOf(beta))
        // The expected totals are recomputed for Crédit Beta's account alone.
        assertTrue("${list()?.let { rows(it) }} / $betaOnly", waitFor { shown() == betaOnly })
    }
}
