/*
 * Holds a summed amount with its total and non-future transaction counts.
 */
package app.finance.model

import money.Amount

data class TotalTransactionsSum(val amount: Amount, val count: Int, val countExcludingFuture: Int)
