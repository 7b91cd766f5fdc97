/*
 * Nothing runs until collect; each collection then subscribes upstream through an
 * AccountListMapAltCollector, which converts every entity list before it reaches the given
 * collector.
 */
package app.account

import com.cysarex.data.entity.Account2
import com.cysarex.database.entities.AccountEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountListMapAltFlow(
    private val upstream: Flow<List<AccountEntity>>,
    private val repository: AccountRepository,
) : Flow<List<Account2>> {
    override suspend fun collect(collector: FlowCollector<List<Account2>>) {
        upstream.collect(AccountListMapAltCollector(collector, repository))
    }
}
