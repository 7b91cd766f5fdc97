package com.cysarex.ui.coach.opportunity

/**
 * The destinations of the bill details screen: the bill itself and the full history of its
 * transactions.
 */
sealed class BkNavGraph(val route: String) {
    object BillingDetail : BkNavGraph("billing_detail")
    object RecurringTransactionHistory : BkNavGraph("recurring_transaction_history")
}
