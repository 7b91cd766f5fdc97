/*
 * Wraps a transaction flow so that each collection re-collects the source and turns every emitted
 * list into a spending breakdown through SummarizeCollector.
 */
package dashboard

import app.transactions.Transaction
import com.cysarex.data.entity.SpendingBreakDown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SummaryFlow internal constructor(
    private val source: Flow<List<Transaction>>
) : Flow<SpendingBreakDown> {

    override suspend fun collect(collector: FlowCollector<SpendingBreakDown>) {
        source.collect(SummarizeCollector(collector))
    }
}
