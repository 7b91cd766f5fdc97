package com.cysarex.ui.spendingbreakdown

import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.data.repository.WidgetsRepository
import dashboard.HighlightsViewModel
import org.koin.core.context.GlobalContext
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.spendingbreakdown.categorization.SpendingBreakDownCategorizationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cysarex.ui.transactionlist.TransactionListActivity
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The spending breakdown (from the home tab): the month's expenses still to sort are counted, and sorting one into an
 * expense type on the categorization screen takes it off that count.
 */
@RunWith(RobolectricTestRunner::class)
class SpendingBreakDownActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun toSort(n: Int) =
        if (n < 2) "Activity spending break down transaction checked $n" else "Activity spending break down transactions checked $n"

    /** A payment made today on the checking account, as the bank reports it to the server. */
    private fun payToday(id: Long) {
        val base = SignedInApp.records("transactions").values.first { it["amount"].asDouble < 0 }
        SignedInApp.user.col("transactions")["$id"] = base.deepCopy().apply {
            addProperty("id", id)
            addProperty("date", LocalDate.now(ZoneOffset.UTC).toString())
        }
    }

    /** The app as the user reaches the breakdown from the home tab: accounts fetched, and the home's accounts selected. */
    private fun openFromHome(): SpendingBreakDownActivity {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        payToday(900_001)
        payToday(900_002)
        SignedInApp.fetchAccounts()
        GlobalContext.get().get<HighlightsViewModel>()
        assertTrue(waitFor { GlobalContext.get().get<WidgetsRepository>().selectedAccountIds.value.isNotEmpty() })
        return Robolectric.buildActivity(
            SpendingBreakDownActivity::class.java, SpendingBreakDownActivity.createIntent(app, TrackingInfo("home"))
        ).setup().get()
    }

    @Test
    fun sortingAnExpenseTakesItOffTheOnesToSort() {
        val breakdown = openFromHome()
        val month = LocalDate.now(ZoneOffset.UTC).toString().substring(0, 7)
        val expenses = SignedInApp.records("transactions").values
            .filter { it["amount"].asDouble < 0 && it["date"].asString.startsWith(month) }
        assertTrue(Screen.texts(breakdown).toString(), Screen.settle { Screen.shows(breakdown, toSort(expenses.size)) })

        // the card's button opens the categorization screen for the breakdown's period
        val filter = breakdown.getViewModel<SpendingBreakDownViewModel> { parametersOf(TrackingInfo("home")) }.getDateFilter()
        val sorting = Robolectric.buildActivity(
            SpendingBreakDownCategorizationActivity::class.java, SpendingBreakDownCategorizationActivity.createIntent(breakdown, filter)
        ).setup().get()
        assertTrue(Screen.settle { Screen.texts(sorting).count { it == "Expense essential" } == expenses.size })
        Screen.click(sorting, "Expense essential")

        assertTrue(Screen.texts(breakdown).toString(), Screen.settle { Screen.shows(breakdown, toSort(expenses.size - 1)) })
    }

    /** The link to the remaining ones opens the transaction list over the breakdown's own period. */
    @Test
    fun remainingOnesOpenOnTheBreakdownsPeriod() {
        val breakdown = openFromHome()
        val filter = breakdown.getViewModel<SpendingBreakDownViewModel> { parametersOf(TrackingInfo("home")) }.getDateFilter()
        val sorting = Robolectric.buildActivity(
            SpendingBreakDownCategorizationActivity::class.java, SpendingBreakDownCategorizationActivity.createIntent(breakdown, filter)
        ).setup().get()
        var label: String? = null
        assertTrue(Screen.settle { Screen.texts(sorting).firstOrNull { it.startsWith("Activity spending break down transaction") }?.also { label = it } != null })
        Screen.click(sorting, label!!)

        val list = shadowOf(sorting).nextStartedActivity
        assertEquals(TransactionListActivity::class.java.name, list.component?.className)
        assertEquals(filter.startDate.millis, list.getLongExtra("extra:start_timestamp", -1))
        assertEquals(filter.endDate.millis, list.getLongExtra("extra:end_timestamp", -1))
    }
}
