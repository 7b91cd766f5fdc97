/*
 * Each collect runs upstream through a PendingAccountFilterCollector, so the given collector
 * receives, per upstream list, only accounts flagged isTypeStale.
 */
package app.account

import com.cysarex.data.entity.Account2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingAccountFilterFlow(
    private val upstream: Flow<List<Account2>>,
) : Flow<List<Account2>> {
    override suspend fun collect(collector: FlowCollector<List<Account2>>) {
        upstream.collect(PendingAccountFilterCollector(collector))
    }
}
