/*
 * Builds the screen state for a budget category's children. Construction fills the origin label
 * and paid-plan flag once. loadCategories queries each child's transactions for the budget period,
 * totals and formats them, then publishes the sorted list into the flow that getState hands out.
 * Every write uses copy, so it keeps the fields it does not set.
 */
package com.cysarex.ui.budgets.categories

import android.content.Context
import androidx.lifecycle.ViewModel
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import budget.BudgetHelper
import app.budgets.BudgetsChildCategory
import app.budgets.CategoryTransactions
import app.billing.AmountFactory
import app.billing.MoneyFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import app.prefs.premium.PremiumStatus

/**
 * Loads the child categories of a budget category together with their
 * transaction count and total amount for the current budget period, sorted
 * by [BudgetsChildCategory.amountValue] in descending order. Also sends the
 * `AnalyticsEvent.BudgetCategoryDisplayedEvent` tracking event on demand.
 */
class BudgetCategoriesViewModel(
    premiumAccountHelper: PremiumStatus,
    private val budgetHelper: BudgetHelper,
    private val useCase: CategoryTransactions,
    private val currencyConverter: AmountFactory,
    private val currencyFormatter: MoneyFormatter,
    private val tracking: OnboardingTracker,
) : ViewModel() {
    private class CategoryComparator : Comparator<BudgetsChildCategory> {
        override fun compare(a: BudgetsChildCategory, b: BudgetsChildCategory): Int {
            // The arguments are swapped, which reverses the natural order: for totals 10 and 25,
            // compareValues(25, 10) is positive, so the 25 item sorts first.
            return compareValues(b.amountValue, a.amountValue)
        }
    }

    data class State(
        val from: String = "",
        val isPremium: Boolean = false,
        val childrenCategories: List<BudgetsChildCategory> = emptyList()
    )

    private val mutableState = MutableStateFlow(State())
    /**
     * This is the same flow object, not a read-only view, so callers of getState can also write to
     * it.
     */
    private val state = mutableState

    init {
        // The paid-plan status is read only here, so a later change is not reflected until a new
        // instance exists.
        state.value = state.value.copy(
            from = "category detail",
            isPremium = premiumAccountHelper.hasPaidPlan(),
        )
    }

    fun getState(): MutableStateFlow<State> {
        return state
    }

    fun loadCategories(context: Context, categoryId: Long?, accountIds: List<Long>) {
        // The period bounds are computed once, so every child is queried against the same window.
        val beginMonth = budgetHelper.getPeriodStart(context)
        val endMonth = budgetHelper.getPeriodEnd(context)

        useCase.queryChildren(categoryId)
            .map { category ->
                val transactions = useCase.queryTransactions(
                    category.id,
                    accountIds,
                    beginMonth,
                    endMonth,
                )
                // The count is the size of the returned list, so it counts the transactions
                // themselves, not distinct amounts.
                val countTransactions = transactions.size
                val totalMoney = currencyConverter.total(transactions)
                val displayableAmount = currencyFormatter.format(totalMoney)

                BudgetsChildCategory(
                    id = category.id,
                    parentId = category.parentId,
                    name = category.name,
                    color = category.color,
                    icon = category.icon,
                    isCustom = category.isCustom,
                    transactionCount = countTransactions,
                    amountValue = totalMoney,
                    amountText = displayableAmount,
                )
            }
            .sortedWith(CategoryComparator())
            .also {
                // When there are no children, an empty list is still published and replaces any
                // earlier result.
                mutableState.value = mutableState.value.copy(childrenCategories = it)
            }
    }

    fun trackEvent(analyticsId: String?) {
        // A null id is still tracked, with an empty string in its place.
        AnalyticsEvent.BudgetCategoryDisplayedEvent(analyticsId ?: "")
            .also { tracking.trackAndObserve(it) }
    }
}
