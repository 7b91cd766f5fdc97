/*
 * Adds a nullable suspend getLatest and insertRefundRefs, a non-suspending vararg write of
 * TransactionRefundRef rows.
 */
package app.database.dao

import com.cysarex.database.entities.TransactionEntity
import com.cysarex.database.entities.TransactionRefundRef

interface TransactionDao : BaseDao<TransactionEntity> {

    suspend fun getLatest(): TransactionEntity?

    fun insertRefundRefs(vararg refs: TransactionRefundRef)
}
