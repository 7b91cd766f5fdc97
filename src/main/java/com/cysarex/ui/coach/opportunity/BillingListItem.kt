/*
 * Wraps the recurring transactions section as a lazy list item, passing the view model, the
 * billing's transactions and the navigation controller straight through.
 */
package com.cysarex.ui.coach.opportunity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.transactions.Transaction
import androidx.navigation.NavController

class BillingListItem(
    private val model: OpportunityDetailsViewModel,
    private val transactions: List<Transaction>,
    private val onSelect: (Long) -> Unit,
    private val navController: NavController
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
         RecurringTransactionsSection(
            opportunityDetailsViewModel = model,
            billingTransactions = transactions,
            onDetailsPressed = onSelect,
            navController = navController
        )
    }
}
