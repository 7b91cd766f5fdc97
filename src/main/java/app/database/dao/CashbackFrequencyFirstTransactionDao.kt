/*
 * Room access to cashback first-transaction rows, looked up by the account and transaction id
 * pair.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cysarex.database.entities.CashbackFrequencyFirstTransactionEntity

/**
 * Besides the BaseDao operations, it adds a keyed lookup and an insert that replaces a conflicting
 * row.
 */
@Dao
interface CashbackFrequencyFirstTransactionDao : BaseDao<CashbackFrequencyFirstTransactionEntity> {

    /**
     * Both accountId and transactionId must match; returns null when no row has that pair.
     */
    @Query("SELECT * FROM cashback_frequency_first_transactions WHERE accountId =:accountId AND transactionId =:transactionId")
    suspend fun findByKeys(accountId: String, transactionId: String): CashbackFrequencyFirstTransactionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        cashbackFrequencyFirstTransactionEntity: CashbackFrequencyFirstTransactionEntity
    )
}
