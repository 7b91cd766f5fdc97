/*
 * Besides the AccountEntity inserts from BaseDao, declares reads that return AccountWithBankEntity
 * rows. Each read is either a suspend call or a Flow, over all accounts, one bank id or one
 * account id.
 */
package app.database.dao

import app.account.model.AccountWithBankEntity
import com.cysarex.database.entities.AccountEntity
import kotlinx.coroutines.flow.Flow

interface AccountSummaryDao : BaseDao<AccountEntity> {
    fun observeAllSummaries(): Flow<List<AccountWithBankEntity>>

    suspend fun getAllSummaries(): List<AccountWithBankEntity>

    suspend fun getSummaries(bankId: Long): List<AccountWithBankEntity>

    fun observeByBankId(bankId: Long): Flow<List<AccountWithBankEntity>>

    suspend fun getSummaryById(id: Long): AccountWithBankEntity?

    fun observeSummaryById(id: Long): Flow<AccountWithBankEntity?>
}
