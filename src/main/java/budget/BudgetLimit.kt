/*
 * Describes one category spending limit inside a budget and exposes its amount through the
 * AmountSource interface.
 */
package budget

import money.AmountSource
import money.Amount
import money.Currency2
import kotlinx.datetime.Instant

data class BudgetLimit(
    val id: Long,
    val idBudget: Long,
    val categoryId: Long,
    val amount: Amount,
    val isActive: Boolean,
    val lastUpdate: Instant
) : AmountSource {
    override val amountValue: Double get() = amount.amountValue
    /**
     * The currency code is fixed to the EUR constant instead of being read from amount.
     */
    override val currencyCode: String get() = Currency2.EUR_CURRENCY.code
}
