/*
 * Wraps AccountDao for account rows, and each method forwards its arguments to one DAO call with
 * no state of its own. Suspend methods read or write once per call. Observe methods return DAO
 * flows passed through distinctUntilChanged, so collectors see a value only when it differs from
 * the last one. setSynchronizingStatus and setSynchronizingStatusFor instead return cold flows, so
 * their status write runs only when the flow is collected.
 */
package app.repository

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

import app.database.dao.AccountDao
import com.cysarex.database.entities.AccountEntity
import kotlinx.coroutines.flow.flow

class AccountLocalSource(
    private val dao: AccountDao,
) {
    suspend fun deleteAccount(bankId: Long) = dao.deleteByBankId(bankId)

    suspend fun archiveAccount(id: Long) = dao.deleteById(id)

    suspend fun setAccountFlag(
        id: Long,
        enabled: Boolean,
    ) = dao.updateEnabled(id, enabled)

    /**
     * Calling this writes nothing. setStatus runs on collection, and the single Unit is emitted
     * only after it returns, so a collector that waits for that Unit knows the write has
     * completed.
     */
    fun setSynchronizingStatus(status: Int) =
        flow {
            dao.setStatus(status)

            emit(Unit)
        }

    suspend fun updateAccountType(
        id: Long,
        name: String?,
    ) = dao.updateName(id, name)

    suspend fun setHidden(
        id: Long,
        hidden: Boolean,
    ) = dao.updateHidden(id, hidden)

    suspend fun renameAccount(
        id: Long,
        itemName: String?,
    ) = dao.updateAlias(id, itemName)

    suspend fun setAccountPro(
        id: Long,
        visible: Boolean?,
    ) = dao.updateVisibility(id, visible)

    /**
     * Unlike setSynchronizingStatus and setSynchronizingStatusFor, this suspends and writes at once instead of returning a
     * flow.
     */
    suspend fun updateAccountStatus(
    status: Int,
    bankId: Long,
    ) = dao.setStatusForBank(status, bankId)

    /**
     * Same pattern as setSynchronizingStatus, limited to one id: each collection repeats the write, then emits
     * a single Unit.
     */
    fun setSynchronizingStatusFor(
        status: Int,
        id: Long,
    ) = flow {
        dao.setStatusById(status, id)

        emit(Unit)
    }

    suspend fun countAccountsWithStatus(status: Int) = dao.countByStatus(status)

    suspend fun countAllAccounts() = dao.count()

    suspend fun clearAccounts() = dao.deleteAll()

    suspend fun clearStaleAccounts(ids: List<Long>) = dao.deleteByIds(ids)

    suspend fun countAccounts(bankId: Long) = dao.countByBankId(bankId)

    suspend fun setUsedForAnalysis(
        id: Long,
        favorite: Boolean,
    ) = dao.updateFavorite(id, favorite)
    /**
     * filterNotNull keeps this flow silent while no row has this id, instead of emitting null.
     * distinctUntilChanged then drops repeats of an equal entity.
     */
    fun observeAccount(id: Long) = dao.observeById(id).filterNotNull().distinctUntilChanged()

    fun observeAccountsFiltered(active: Boolean) = dao.observeByVisibility(active).distinctUntilChanged()

    suspend fun loadAccountsFiltered(visible: Boolean) = dao.getByVisibility(visible)

    fun observeAccounts(bankId: Long) = dao.observeByBankId(bankId).distinctUntilChanged()

    suspend fun loadAccounts(bankId: Long) = dao.getByBankId(bankId)

    suspend fun loadAccount(id: Long) = dao.getById(id)

    fun observeAllAccounts() = dao.observeAll().distinctUntilChanged()

    suspend fun loadAllAccounts() = dao.getActiveAccounts()

    suspend fun loadAccountsByStatus() = dao.getAllAccounts()

    suspend fun loadAccountsSorted() = dao.getAllArchived()

    suspend fun loadActiveAccounts() = dao.getAllOrdered()

    fun observeHasPro() = dao.observeHasAccounts().distinctUntilChanged()

    suspend fun hasPro() = dao.hasAccounts()

    fun observeAnalysis(enabled: Boolean) = dao.observeExists(enabled).distinctUntilChanged()

    suspend fun setAnalysis(visible: Boolean) = dao.existsVisible(visible)

    suspend fun countAccountsByFlag(visible: Boolean) = dao.countVisible(visible)

    /**
     * The spread operator passes each array element as a separate vararg argument to upsertAll.
     */
    suspend fun upsertAccounts(accounts: Array<AccountEntity>) = dao.upsertAll(*accounts)

    /**
     * Overload of the two-argument updateAccountStatus, told apart by parameter count. Here status
     * comes last, and both id and bankId go to the DAO with it.
     */
    suspend fun updateAccountStatus(
        id: Long,
        bankId: Long,
        status: Int,
    ) = dao.updateAccountStatus(id, bankId, status)

    suspend fun applyToAccount(
        id: Long,
        order: Int,
    ) = dao.updateOrder(id, order)
}
