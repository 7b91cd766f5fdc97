/*
 * Turns a flow of transaction lists into a flow of spending breakdowns by wrapping each collector
 * in a SummaryCollector, so every upstream list yields one emission.
 */
package dashboard

import app.transactions.Transaction
import com.cysarex.data.entity.SpendingBreakDown2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SummaryFlow(private val upstream: Flow<List<Transaction>>, private val viewModel: HighlightsViewModel) :
    Flow<SpendingBreakDown2> {
    override suspend fun collect(collector: FlowCollector<SpendingBreakDown2>) {
        upstream.collect(SummaryCollector(collector, viewModel))
    }
}
