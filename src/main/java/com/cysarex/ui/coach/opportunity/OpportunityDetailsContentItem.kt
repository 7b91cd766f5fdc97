/*
 * Builds the main details block for one billing. For the year held in selectedDate, it asks the
 * view model for overview data, an estimate text and a new-label flag, and it also formats a
 * baseline value. It passes all of these to renderMelveRex. The caller owns the year state, so
 * picking a year writes back into it and Compose redraws this item for that year. A tap stores the
 * transaction ids in saved state and then opens the recurring transaction history.
 */
package com.cysarex.ui.coach.opportunity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.transactions.Transaction
import melverex.renderMelveRex
import com.cysarex.R
import com.cysarex.data.entity.OpportunityBilling

class OpportunityDetailsContentItem(
    private val billing: OpportunityBilling,
    private val transactions: List<Transaction>,
    private val model: OpportunityDetailsViewModel,
    private val estimate: Double,
    private val label: String,
    private val targetValue: Double,
    private val yearIndex: Int,
    private val selectedDate: MutableIntState,
    private val navController: NavController
) {
    private fun onDateSelected(
        selectedDate: MutableIntState,
        year: Int
    ) {
        selectedDate.intValue = year
    }

    private fun navigateToTransactions(
        navController: NavController,
        billingTransactions: List<Transaction>
    ) {
        // Hand the ids of the billing's transactions over through the back stack entry's saved state
        val savedHandle = navController.currentBackStackEntry?.savedStateHandle
        // The ids are written before navigate is called, while the current entry is still this
        // screen. If there is no current entry, the write is skipped but navigation still happens.
        savedHandle?.set("bill_transactions_ids", billingTransactions.map { it.id })
        navController.navigate(BkNavGraph.RecurringTransactionHistory.route)
    }

    @Composable
    fun renderContent(scope: LazyItemScope) {
        val overviewData = BillingDetailsCardPlaceholder(billing, transactions, selectedDate.intValue, model)
        // Passes the insufficient-data string resource as the default value; the view model
        // decides when that default is used.
        val noDataMessage = model.formatBillingEstimate(billingItem = billing, billingTransactions = transactions, year = selectedDate.intValue, defaultStringValue = stringResource(R.string.insufficient_data_text))
        val showNewLabel = model.checkMonthlyIncrease(
            billingItem = billing,
            billingTransactions = transactions,
            year = selectedDate.intValue
        )
        val baselineEstimate = model.formatValue(value = estimate);

        renderMelveRex(
            overviewData = overviewData,
            noDataMessage = noDataMessage,
            label = label,
            onDateSelected = { onDateSelected(selectedDate = selectedDate, year = it) },
            selectedDate = selectedDate.intValue,
            onClick = { navigateToTransactions(navController = navController, billingTransactions = transactions) },
            frequency = billing.frequency,
            targetValue = targetValue,
            baselineEstimate = baselineEstimate,
            showNewLabel = showNewLabel,
            yearIndex = yearIndex
        )
    }
}
