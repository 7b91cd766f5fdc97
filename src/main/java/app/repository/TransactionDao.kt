package app.repository

import com.cysarex.database.entities.TransactionEntity
import com.cysarex.database.entities.TransactionRefundRef

class TransactionDao(
    private val dao: app.database.dao.TransactionDao
) {
    companion object

    fun insertRefunds(vararg transactionRef: TransactionRefundRef) {
        dao.insertRefundRefs(*transactionRef)
    }

    /**
     * Null when no transaction exists; this layer passes the DAO result on as it is.
     */
    suspend fun getLatestTransaction(): TransactionEntity? {
        return dao.getLatest()
    }

    suspend fun saveTransactions(vararg transactions: TransactionEntity): List<Long> {
        return dao.upsertAll(*transactions)
    }
}
