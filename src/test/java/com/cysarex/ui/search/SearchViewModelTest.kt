/*
 * Tests SearchViewModel, taken from Koin, against the server's transaction records. search() signs
 * in, connects a bank and fetches accounts before getting the view model, then sets the date
 * preset to ALL so that no transaction is left out by date. Each test polls the view model's state
 * with waitFor until it matches what is worked out from the server records.
 */
package com.cysarex.ui.search

import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.data.entity.FilterCriteria.FilterDate.DatePreset
import com.cysarex.data.entity.FilterCriteria.FilterType.TransactionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Searching the transactions by words, narrowed by the type filter. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun search(): SearchViewModel {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val vm = GlobalContext.get().get<SearchViewModel> { parametersOf("") }
        vm.setDateFilter(DatePreset.ALL)
        return vm
    }

    /**
     * Descriptions of the server transactions whose amount passes the predicate; a constant true
     * takes all of them.
     */
    private fun serverDescriptions(amount: (Double) -> Boolean) = SignedInApp.records("transactions").values
        .filter { amount(it["amount"].asDouble) }.map { it["description"].asString }

    @Test
    fun wordsFindTheMatchingTransactions() {
        val vm = search()
        vm.setKeywords("FreshMart")
        // Both lists are sorted so that order does not matter, and the non-empty check keeps the
        // test from passing on two empty lists.
        val expected = serverDescriptions { true }.filter { "FreshMart" in it }.sorted()
        assertTrue(expected.isNotEmpty())
        assertTrue(waitFor { vm.transactions.value.map { it.description }.sorted() == expected })
    }

    /** A date preset gives a new filter over its whole span and leaves the previous one as it was. */
    @Test
    fun datePresetGivesANewFilterOverItsWholeSpan() {
        val vm = search()
        // Waits until the ALL preset set in search() has reached filterState before the state is
        // taken as the baseline.
        assertTrue(waitFor { vm.filterState.value.filterDate.dateInterval.filter == DatePreset.ALL })
        val before = vm.filterState.value
        vm.setDateFilter(DatePreset.MONTHS_3)
        assertTrue(waitFor { vm.filterState.value != before })
        val interval = vm.filterState.value.filterDate.dateInterval
        // The three-month span ends on its end date and starts exactly three months before it,
        // while the state taken earlier must still report ALL, so the preset has to give a new
        // filter value rather than change the old one.
        assertEquals(interval.endDate.minusMonths(3), interval.startDate)
        assertEquals(DatePreset.ALL, before.filterDate.dateInterval.filter)
    }

    @Test
    fun typeFilterKeepsOnlyExpensesOrIncomes() {
        val vm = search()
        vm.setKeywords("Salary")
        assertTrue(waitFor { vm.transactions.value.isNotEmpty() })
        vm.setTypeFilter(TransactionType.EXPENSE)
        // With only expenses kept, nothing matches the word, so the list must empty.
        assertTrue(waitFor { vm.transactions.value.isEmpty() })
        vm.setTypeFilter(TransactionType.INCOME)
        // The words are also looked for in the category's name: the incomes filed under the "Salary" category count too
        val categories = SignedInApp.call("GET", "/v2/categories")["resources"].asJsonArray.map { it.asJsonObject }
            .flatMap { listOf(it) + it["categories"].asJsonArray.map { c -> c.asJsonObject } }.associate { it["id"].asLong to it["name"].asString }
        // The category map holds every top-level category and each of its children, flattened,
        // from id to name; an income counts when its description or its category's name has the
        // word, and orEmpty gives an id missing from the map no match.
        val incomes = SignedInApp.records("transactions").values.filter { it["amount"].asDouble > 0 }
            .count { "Salary" in it["description"].asString || "Salary" in categories[it["category"].asJsonObject["id"].asLong].orEmpty() }
        assertTrue(waitFor { vm.transactions.value.size == incomes })
        // Every amount being positive shows that the income filter left no expense in.
        assertTrue(vm.transactions.value.all { it.amountValue > 0 })
    }
}
