/*
 * Loads transactions by id into a StateFlow and offers helpers to sum and format amounts.
 */
package com.cysarex.ui.transactiondetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import dashboard.GetTransactionsByIdsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import money.Amount
import app.transactions.Transaction

class TransactionHistoryViewModel(
    private val getTransactionsByIdsUseCase: GetTransactionsByIdsUseCase,
    private val currencyFormatter: MoneyFormatter,
    private val currencyProvider: CurrencyProvider
): ViewModel() {
    private val transactionsState = MutableStateFlow<List<Transaction>>(emptyList())
    val transactions: StateFlow<List<Transaction>> = transactionsState
    /**
     * Each call starts its own coroutine in viewModelScope, and each completed load replaces the
     * whole list. With overlapping calls, whichever load finishes last is the one that stays.
     */
    fun loadTransactions(ids: List<Long>) {
        viewModelScope.launch {
            val loadedTransactions = getTransactionsByIdsUseCase.findByIds(ids)
            transactionsState.emit(loadedTransactions)
        }
    }

    fun sumAmounts(list: List<Transaction>) =
        list.sumOf { t -> t.amountValue }
    fun formatAmount(amount: Amount) =
        currencyFormatter.format2(amount)
    /**
     * A bare number is wrapped with the provider's default currency, so 12.5 is formatted as
     * Amount(12.5, default currency).
     */
    fun formatAmountValue(amount: Double) =
        currencyFormatter.format2(Amount(amount, currencyProvider.defaultCurrency()))

}
