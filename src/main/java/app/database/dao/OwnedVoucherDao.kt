/*
 * Adds a Flow of all owned vouchers and deletion of one voucher by string key.
 */
package app.database.dao

import com.cysarex.database.entities.OwnedVoucherEntity
import kotlinx.coroutines.flow.Flow

interface OwnedVoucherDao : BaseDao<OwnedVoucherEntity> {
    fun getAll(): Flow<List<OwnedVoucherEntity>>

    suspend fun deleteByKey(key: String)
}
