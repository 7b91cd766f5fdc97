/*
 * Maps each emitted list of AccountEntity to Account2 through the repository's accountMapper,
 * keeping element order, and forwards the new list downstream; an empty list passes on empty.
 */
package app.account

import com.cysarex.data.entity.Account2
import com.cysarex.database.entities.AccountEntity
import kotlinx.coroutines.flow.FlowCollector

class AccountListMapCollector(
    private val downstream: FlowCollector<List<Account2>>,
    private val repository: AccountRepository,
) : FlowCollector<List<AccountEntity>> {
    override suspend fun emit(value: List<AccountEntity>) {
        downstream.emit(value.map { repository.accountMapper.toAccountModel(it) })
    }
}
