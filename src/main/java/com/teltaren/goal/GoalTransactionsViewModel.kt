/*
 * Loads expense or income transactions from the repository into one shared StateFlow and formats
 * money in the default currency. Both loaders write to the same flow, so whichever load emits last
 * decides the list. Hidden transactions are included only in the professional environment. Callers
 * pass the collected list back into formatTotal to get a display string.
 */
package com.teltaren.goal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.store.Transaction
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.period.PeriodProvider
import app.realm.flow.TransactionRepositoryLegacy
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import money.Amount
import app.finance.model.TransactionType

class GoalTransactionsViewModel(
    private val dateProvider: PeriodProvider,
    private val currencyFormatter: MoneyFormatter,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val currencyProvider: CurrencyProvider,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val tracking: OnboardingTracker,
) : ViewModel() {

    /**
     * Starts empty, so collectors see an empty list until the first load finishes.
     */
    private val mutableTransactions = MutableStateFlow<List<Transaction>>(emptyList())
    val transactions: StateFlow<List<Transaction>> = mutableTransactions

    /**
     * With isExpenses true, transactions of category 192 are dropped before summing; for example,
     * amounts 10, 5 (category 192) and 3 give a total of 13, while with isExpenses false the total
     * is 18.
     */
    fun formatTotal(transactions: List<Transaction>, isExpenses: Boolean): String {
        val filteredTransactions = if (isExpenses) {
            transactions.filter { it.categoryId != 192L }
        } else {
            transactions
        }
        val total = filteredTransactions.sumOf { it.amountValue }
        // An empty or fully filtered list sums to 0.0 and is still formatted.
        return currencyFormatter.formatAmount(Amount(total, currencyProvider.defaultCurrency()), true)
    }

    fun formatAmount(amount: Double): String {
        return currencyFormatter.formatAmount(Amount(amount, currencyProvider.defaultCurrency()), true)
    }
    
    /**
     * Each call starts a new coroutine without cancelling earlier ones, so overlapping loads race
     * for the final value.
     */
    fun loadExpenses(month: Long, year: Long) {
        viewModelScope.launch {
            val isProfessional = userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL
            mutableTransactions.emit(
                transactionRepository.getTransactionsByFilter(
                    includeHidden = isProfessional,
                    startDate = month,
                    endDate = year,
                    filter = TransactionType.EXPENSES
                )
            )
        }
    }

    /**
     * The incomes (the income categories' transactions) between [start] and [end].
     */
    fun loadIncome(start: Long, end: Long) {
        viewModelScope.launch {
            val isProfessional = userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL
            mutableTransactions.emit(
                transactionRepository.getTransactionsByFilter(
                    includeHidden = isProfessional,
                    startDate = start,
                    endDate = end,
                    filter = TransactionType.INCOMES
                )
            )
        }
    }

    /**
     * Tracks where this transaction list was opened from.
     */
    fun trackSource(from: String) {
        // Fire-and-forget, so nothing here waits for or checks the result.
        tracking.trackFireAndForget(AnalyticsEvent.TransactionListDisplayed(from = from))
    }
}
