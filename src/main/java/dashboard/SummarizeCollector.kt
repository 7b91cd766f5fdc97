/*
 * Splits each emitted transaction list into spending buckets by expense type and emits one
 * breakdown together with the distinct account ids involved.
 */
package dashboard

import app.transactions.ExpenseType
import app.transactions.Transaction
import com.cysarex.data.entity.SpendingBreakDown
import kotlinx.coroutines.flow.FlowCollector

class SummarizeCollector internal constructor(
    private val downstream: FlowCollector<SpendingBreakDown>
) : FlowCollector<List<Transaction>> {

    override suspend fun emit(value: List<Transaction>) {
        val essentials = value.filter { it.expenseType == ExpenseType.ESSENTIAL }
        val pleasures = value.filter { it.expenseType == ExpenseType.PLEASURE }
        val savings = value.filter { it.expenseType == ExpenseType.SAVING }
        val extras = value.filter { it.expenseType == ExpenseType.EXTRA }
        // Only debit OTHER transactions are counted; credit ones land in no bucket, though their
        // account ids are still collected below.
        val others = value.filter { it.expenseType == ExpenseType.OTHER && it.isDebit }
        // distinct keeps first-seen order, so ids 3, 1, 3 give 3, 1.
        val accountIds = value.map { it.accountId }.distinct()

        downstream.emit(
            SpendingBreakDown(essentials, pleasures, savings, extras, others, accountIds)
        )
    }
}
