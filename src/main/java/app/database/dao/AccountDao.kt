/*
 * Declares the account reads and writes on top of BaseDao's insert and upsert for AccountEntity.
 * Suspend reads return once. Flow-returning observers give a stream. The updates each change one
 * column, keyed by account id or bank id.
 */
package app.database.dao

import com.cysarex.database.entities.AccountEntity
import kotlinx.coroutines.flow.Flow

interface AccountDao : BaseDao<AccountEntity> {

    suspend fun deleteById(id: Long)

    suspend fun deleteByBankId(bankId: Long)

    /**
     * Nullable result, unlike the list reads, which return a list instead.
     */
    suspend fun getById(id: Long): AccountEntity?

    fun observeById(id: Long): Flow<AccountEntity?>

    suspend fun getByBankId(bankId: Long): List<AccountEntity>

    /**
     * Matches getByBankId's filter, but returns a Flow instead of a single suspend read; several
     * reads here come in such get/observe pairs.
     */
    fun observeByBankId(bankId: Long): Flow<List<AccountEntity>>

    fun observeByVisibility(visible: Boolean): Flow<List<AccountEntity>>

    suspend fun getByVisibility(visible: Boolean): List<AccountEntity>

    suspend fun getAllAccounts(): List<AccountEntity>

    suspend fun getAllOrdered(): List<AccountEntity>

    fun observeAll(): Flow<List<AccountEntity>>

    suspend fun getActiveAccounts(): List<AccountEntity>

    suspend fun getAllArchived(): List<AccountEntity>

    suspend fun setStatusForBank(status: Int, bankId: Long)

    /**
     * Unlike setStatusById and setStatusForBank, takes no id or bank id to narrow which accounts
     * it changes.
     */
    suspend fun setStatus(status: Int)

    suspend fun setStatusById(status: Int, id: Long)

    /**
     * visible here and enabled in updateEnabled are nullable, while favorite, hidden and order are
     * not.
     */
    suspend fun updateVisibility(id: Long, visible: Boolean?)

    suspend fun updateFavorite(id: Long, favorite: Boolean)

    suspend fun updateName(id: Long, name: String?)

    suspend fun updateAlias(id: Long, alias: String?)

    suspend fun updateOrder(id: Long, order: Int)

    /**
     * Takes both an account id and a bank id, unlike setStatusById, which is keyed by id alone.
     */
    suspend fun updateAccountStatus(id: Long, bankId: Long, status: Int)

    suspend fun updateEnabled(id: Long, enabled: Boolean?)

    suspend fun updateHidden(id: Long, hidden: Boolean)

    fun observeExists(visible: Boolean): Flow<Boolean>

    suspend fun existsVisible(visible: Boolean): Boolean

    suspend fun deleteByIds(ids: List<Long>)

    suspend fun deleteAll()

    suspend fun hasAccounts(): Boolean

    fun observeHasAccounts(): Flow<Boolean>

    suspend fun countVisible(visible: Boolean): Int

    suspend fun countByStatus(status: Int): Int

    suspend fun countByBankId(bankId: Long): Int

    suspend fun count(): Int
}
