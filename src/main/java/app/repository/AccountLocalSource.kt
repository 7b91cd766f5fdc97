package app.repository

import kotlinx.coroutines.flow.distinctUntilChanged

import app.database.dao.AccountDao
import com.cysarex.database.entities.AccountEntity
import kotlinx.coroutines.flow.flow

class AccountLocalSource(
    private val dao: AccountDao,
) {
    suspend fun deleteByBankId(bankId: Long) = dao.deleteByBankId(bankId)

    suspend fun deleteById(id: Long) = dao.deleteById(id)

    suspend fun updateEnabled(
        id: Long,
        enabled: Boolean,
    ) = dao.updateEnabled(id, enabled)

    /**
     * Cold flow: the status write runs only when this is collected, and again on every collection.
     */
    fun setStatus(status: Int) =
        flow {
            dao.setStatus(status)

            // Unit is emitted only after the write returns, so collectors can treat it as
            // completion; if the write throws, nothing is emitted.
            emit(Unit)
        }

    suspend fun updateName(
        id: Long,
        name: String?,
    ) = dao.updateName(id, name)

    suspend fun updateHidden(
        id: Long,
        hidden: Boolean,
    ) = dao.updateHidden(id, hidden)

    suspend fun updateAlias(
        id: Long,
        alias: String?,
    ) = dao.updateAlias(id, alias)

    suspend fun updateVisibility(
        id: Long,
        visible: Boolean?,
    ) = dao.updateVisibility(id, visible)

    /**
     * Unlike setStatus and setStatusById, this suspends and writes at once instead of returning a
     * flow.
     */
    suspend fun setStatusForBank(
    status: Int,
    bankId: Long,
    ) = dao.setStatusForBank(status, bankId)

    /**
     * Same pattern as setStatus, limited to one id: each collection repeats the write, then emits
     * a single Unit.
     */
    fun setStatusById(
        status: Int,
        id: Long,
    ) = flow {
        dao.setStatusById(status, id)

        emit(Unit)
    }

    suspend fun countByStatus(status: Int) = dao.countByStatus(status)

    suspend fun count() = dao.count()

    suspend fun deleteAll() = dao.deleteAll()

    suspend fun deleteByIds(ids: List<Long>) = dao.deleteByIds(ids)

    suspend fun countByBankId(bankId: Long) = dao.countByBankId(bankId)

    suspend fun updateFavorite(
        id: Long,
        favorite: Boolean,
    ) = dao.updateFavorite(id, favorite)
    fun observeById(id: Long) = dao.observeById(id).distinctUntilChanged()

    fun observeAccountsActive(active: Boolean) = dao.observeByVisibility(active).distinctUntilChanged()

    suspend fun getAccountsByVisibility(visible: Boolean) = dao.getByVisibility(visible)

    fun observeAccountsByGroup(bankId: Long) = dao.observeByBankId(bankId).distinctUntilChanged()

    suspend fun getAccountsByBankId(bankId: Long) = dao.getByBankId(bankId)

    suspend fun getAccountById(id: Long) = dao.getById(id)

    fun observeAllAccounts() = dao.observeAll().distinctUntilChanged()

    suspend fun getActiveAccounts() = dao.getActiveAccounts()

    suspend fun getAllAccounts() = dao.getAllAccounts()

    suspend fun getAllArchived() = dao.getAllArchived()

    suspend fun getAllOrdered() = dao.getAllOrdered()

    fun observeHasAccounts() = dao.observeHasAccounts().distinctUntilChanged()

    suspend fun hasAccounts() = dao.hasAccounts()

    fun observeAccountsEnabled(enabled: Boolean) = dao.observeExists(enabled).distinctUntilChanged()

    suspend fun existsVisible(visible: Boolean) = dao.existsVisible(visible)

    suspend fun countVisible(visible: Boolean) = dao.countVisible(visible)

    /**
     * The array is spread into the DAO vararg; an empty array passes no rows.
     */
    suspend fun upsertAccounts(accounts: Array<AccountEntity>) = dao.upsertAll(*accounts)

    /**
     * Both id and bankId are handed to the DAO together with the new status.
     */
    suspend fun updateAccountStatus(
        id: Long,
        bankId: Long,
        status: Int,
    ) = dao.updateAccountStatus(id, bankId, status)

    suspend fun updateAccountOrder(
        id: Long,
        order: Int,
    ) = dao.updateOrder(id, order)
}
