/*
 * Reads account-with-bank summaries from AccountSummaryDao, offering each query as a one-shot
 * suspend load and as an observed Flow. Observed variants apply distinctUntilChanged, so
 * collectors skip emissions equal to the previous one. Loads return the DAO result directly.
 */
package app.repository

import kotlinx.coroutines.flow.distinctUntilChanged

import app.account.model.AccountWithBankEntity
import app.database.dao.AccountSummaryDao
import kotlinx.coroutines.flow.Flow

class CoreServiceModule(
    private val dao: AccountSummaryDao,
) {
    suspend fun loadAccountsByBank(bankId: Long): List<AccountWithBankEntity> {
        return dao.getSummaries(bankId)
    }

    /**
     * Nulls are not filtered here, unlike observeAccount in AccountLocalSource, so a missing row
     * reaches collectors as null.
     */
    fun observeAccount(id: Long): Flow<AccountWithBankEntity?> {
        return dao.observeSummaryById(id).distinctUntilChanged()
    }

    fun observeAccountsByBank(bankId: Long): Flow<List<AccountWithBankEntity>> {
        return dao.observeByBankId(bankId).distinctUntilChanged()
    }

    /**
     * The DAO result for this id is passed back without any check here; null when no row has this
     * id.
     */
    suspend fun loadAccount(id: Long): AccountWithBankEntity? {
        return dao.getSummaryById(id)
    }

    fun observeAll(): Flow<List<AccountWithBankEntity>> {
        return dao.observeAllSummaries().distinctUntilChanged()
    }

    suspend fun loadAll(): List<AccountWithBankEntity> {
        return dao.getAllSummaries()
    }
}
