package app.repository

import kotlinx.coroutines.flow.distinctUntilChanged

import app.account.model.AccountWithBankEntity
import app.database.dao.AccountSummaryDao
import kotlinx.coroutines.flow.Flow

class CoreServiceModule(
    private val dao: AccountSummaryDao,
) {
    /**
     * Returns AccountWithBankEntity rows from AccountSummaryDao for a single bankId.
     */
    suspend fun loadTransactionLinks(bankId: Long): List<AccountWithBankEntity> {
        return dao.getSummaries(bankId)
    }

    fun observeTransactionLink(id: Long): Flow<AccountWithBankEntity> {
        return dao.observeSummaryById(id).distinctUntilChanged()
    }

    fun observeTransactionLinks(bankId: Long): Flow<List<AccountWithBankEntity>> {
        return dao.observeByBankId(bankId).distinctUntilChanged()
    }

    /**
     * The return type is non-nullable; the DAO result for this id is passed back without any check
     * here.
     */
    suspend fun loadTransactionLink(id: Long): AccountWithBankEntity {
        return dao.getSummaryById(id)
    }

    fun observeAllTransactionLinks(): Flow<List<AccountWithBankEntity>> {
        return dao.observeAllSummaries().distinctUntilChanged()
    }

    suspend fun loadAllTransactionLinks(): List<AccountWithBankEntity> {
        return dao.getAllSummaries()
    }
}
