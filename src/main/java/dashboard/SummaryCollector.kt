/*
 * Splits each incoming transaction list into essential and pleasure expenses and emits one
 * spending breakdown per list downstream. For each group it ranks categories by their summed
 * absolute amounts and totals the signed amounts. It takes the currency from the group's first
 * transaction and formats the absolute total with the view model's currency formatter.
 */
package dashboard

import app.transactions.ExpenseType
import app.transactions.Transaction
import com.cysarex.data.entity.Category
import com.cysarex.data.entity.IconCategory
import com.cysarex.data.entity.SpendingBreakDown2
import kotlinx.coroutines.flow.FlowCollector
import money.Amount
import money.Currency2
import kotlin.math.abs

class SummaryCollector(
        private val downstream: FlowCollector<SpendingBreakDown2>,
        private val viewModel: HighlightsViewModel
) : FlowCollector<List<Transaction>> {

    override suspend fun emit(value: List<Transaction>) {

        // Transactions with any other expense type are left out of both groups.
        val essentialTransactions = value.filter { it.expenseType == ExpenseType.ESSENTIAL }

        val pleasureExpenses = value.filter { it.expenseType == ExpenseType.PLEASURE }

        // The ranking weight sums each transaction's absolute amountValue, so -30 and 10 give 40.
        // The sort is stable and groupBy keeps first-seen order, so tied categories stay in order
        // of first appearance.
        val essenticalSample = essentialTransactions
                .groupBy { it.category }
                .map { (k, v) -> k.toIconCategory() to v.sumOf { abs(it.amountValue) } }
                .sortedByDescending { it.second }
                .map { it.first }

        val pleasureSample = pleasureExpenses
                .groupBy { it.category }
                .map { (k, v) -> k.toIconCategory() to v.sumOf { abs(it.amountValue) } }
                .sortedByDescending { it.second }
                .map { it.first }

        // This total sums signed amounts, so -30 and 10 net to -20 before abs is applied below.
        val essenticalTotal = essentialTransactions.sumOf { it.amount.asDouble() }

        // An empty group or a null currency code falls back to EUR_CURRENCY.
        val essentialCurrency = essentialTransactions
                .firstOrNull()
                ?.currencyCode?.let(Currency2::findByCode) ?: Currency2.EUR_CURRENCY

        val pleasureTotal = pleasureExpenses.sumOf { it.amount.asDouble() }

        val pleasureCurrency = pleasureExpenses
                .firstOrNull()
                ?.currencyCode?.let(Currency2::findByCode) ?: Currency2.EUR_CURRENCY

        // Signs are dropped here, so both the emitted and the formatted amounts are non-negative.
        val essenticalAmount = abs(essenticalTotal)
        val pleasureAmount = abs(pleasureTotal)

        val essenticalCode = viewModel.currencyFormatter.format(Amount(essenticalAmount, essentialCurrency))
        val pleasureCode = viewModel.currencyFormatter.format(Amount(pleasureAmount, pleasureCurrency))

        downstream.emit(
                SpendingBreakDown2(
                        essenticalAmount,
                        essenticalCode,
                        essenticalSample,
                        pleasureAmount,
                        pleasureCode,
                        pleasureSample
                )
        )
    }

    /**
     * A missing icon or colour becomes an empty string.
     */
    private fun Category.toIconCategory() = IconCategory(
            this.categoryId,
            this.iconValue ?: "",
            this.colorValue ?: "",
            isCustom
    )
}
