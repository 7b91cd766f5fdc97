package com.cysarex.ui.coach.opportunity

import a1.m1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.transactions.Transaction
import melverex.renderMelveRex
import com.cysarex.R
import com.cysarex.data.entity.OpportunityBilling
import l5.p_2

/**
 * One lazy list entry that draws the bill graph for the billing, with the chart year taken from
 * selectedDate.
 */
class OpportunityDetailsContentItem(
    private val billing: OpportunityBilling,
    private val transactions: List<Transaction>,
    private val model: OpportunityDetailsViewModel,
    private val estimate: Double,
    private val label: String,
    private val targetValue: Double,
    private val yearIndex: Int,
    private val selectedDate: m1_2,
    private val navController: p_2
) {
    private fun onDateSelected(
        selectedDate: m1_2,
        year: Int
    ) {
        selectedDate.setSelectedYear(year)
    }

    private fun navigateToTransactions(
        navController: p_2,
        billingTransactions: List<Transaction>
    ) {
        // Hand the ids of the billing's transactions over through the back stack entry's saved state
        val savedHandle = navController.D()?.savedStateHandle
        // The destination reads the ids back under this exact key, so both sides must keep the
        // same string. If there is no back stack entry the ids are silently dropped but navigation
        // still happens.
        savedHandle?.set("bill_transactions_ids", billingTransactions.map { it.transactionId })
        navController.navigate(OpportunityDestination.BillTransactions.route)
    }

    @Composable
    fun renderContent(scope: LazyItemScope) {
        // The selected year is read afresh for each derived value, so the graph, the no-data
        // message and the new label always agree on the same chart year.
        val overviewData = calculateMonthlyEstimates(billing, transactions, selectedDate.readSelectedYear(), model)
        val noDataMessage = model.getNoDataMessage(billing = billing, transactions = transactions, chartYear = selectedDate.readSelectedYear(), insufficientDataMessage = stringResource(R.string.insufficient_data_text))
        val showNewLabel = model.shouldShowNewLabel(
            billing = billing,
            transactions = transactions,
            chartYear = selectedDate.readSelectedYear()
        )
        val baselineEstimate = model.formatBaselineEstimate(standardEstimate = estimate);

        renderMelveRex(
            overviewData = overviewData,
            noDataMessage = noDataMessage,
            label = label,
            onDateSelected = { onDateSelected(selectedDate = selectedDate, year = it) },
            selectedDate = selectedDate.readSelectedYear(),
            onClick = { navigateToTransactions(navController = navController, billingTransactions = transactions) },
            frequency = billing.frequency,
            targetValue = targetValue,
            baselineEstimate = baselineEstimate,
            showNewLabel = showNewLabel,
            yearIndex = yearIndex
        )
    }
}
