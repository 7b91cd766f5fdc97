package app.repository

import com.cysarex.database.entities.TransactionEntity
import com.cysarex.database.entities.TransactionRefundRef

class TransactionDao(
    private val dao: app.database.dao.TransactionDao
) {
    companion object

    fun deleteRefunds(vararg transactionRef: TransactionRefundRef) {
        dao.insertRefundRefs(*transactionRef)
    }

    /**
     * The return type is non-nullable, so this layer handles no case where no transaction exists.
     */
    suspend fun loadTransaction(): TransactionEntity {
        return dao.getLatest()
    }

    suspend fun insertTransactions(transactions: Array<TransactionEntity>): List<Long> {
        return dao.upsertAll(*transactions)
    }
}
