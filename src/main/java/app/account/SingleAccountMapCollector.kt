/*
 * Converts each emitted AccountEntity to Account2 through the repository's accountMapper; a null
 * entity is forwarded downstream as null without calling the mapper.
 */
package app.account

import com.cysarex.data.entity.Account2
import com.cysarex.database.entities.AccountEntity
import kotlinx.coroutines.flow.FlowCollector

class SingleAccountMapCollector(
    private val downstream: FlowCollector<Account2?>,
    private val repository: AccountRepository,
) : FlowCollector<AccountEntity?> {
    override suspend fun emit(value: AccountEntity?) {
        downstream.emit(value?.let { repository.accountMapper.toAccountModel(it) })
    }
}
