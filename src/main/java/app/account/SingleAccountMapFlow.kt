/*
 * Each collect subscribes upstream with a SingleAccountMapCollector, so the given collector
 * receives one mapped account, or null, per upstream emission, in the same order.
 */
package app.account

import com.cysarex.data.entity.Account2
import com.cysarex.database.entities.AccountEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SingleAccountMapFlow(
    private val upstream: Flow<AccountEntity?>,
    private val repository: AccountRepository,
) : Flow<Account2?> {
    override suspend fun collect(collector: FlowCollector<Account2?>) {
        upstream.collect(SingleAccountMapCollector(collector, repository))
    }
}
