/*
 * Room access to cashback last-missing-transaction rows, looked up by the account and transaction
 * id pair.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cysarex.database.entities.CashbackFrequencyLastMissingTransactionEntity

/**
 * Adds a keyed lookup and a replacing insert to the BaseDao operations.
 */
@Dao
interface CashbackFrequencyLastMissingTransactionDao : BaseDao<CashbackFrequencyLastMissingTransactionEntity> {

    /**
     * Both keys must match, and null comes back when no row has that pair.
     */
    @Query("SELECT * FROM cashback_frequency_last_missing_transactions WHERE accountId =:accountId AND transactionId =:transactionId")
    suspend fun findByKeys(
        accountId: String,
        transactionId: String
    ): CashbackFrequencyLastMissingTransactionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        missingTransactionId: CashbackFrequencyLastMissingTransactionEntity,
    )
}
