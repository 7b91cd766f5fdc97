package com.cysarex.ui.coach.opportunity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.transactions.Transaction
import l5.p_2

/**
 * onSelect receives a Long passed through unchanged to the recurring transactions section.
 */
class BillingListItem(
    private val model: OpportunityDetailsViewModel,
    private val transactions: List<Transaction>,
    private val onSelect: (Long) -> Unit,
    private val navController: p_2
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
         RecurringTransactionsSection(
            model = model,
            billTransactions = transactions,
            onSelect = onSelect,
            navController = navController
        )
    }
}
