/*
 * Groups cashback storage behind four DAOs. The reward and owned vouchers are exposed as Flows and
 * written in bulk. Two further tables, each keyed by a reward id and currency code pair, track
 * first transactions and a lastDisplayedAt instant for missing transactions.
 */
package app.repository

import app.database.dao.CashbackFrequencyFirstTransactionDao
import app.database.dao.CashbackFrequencyLastMissingTransactionDao
import app.database.dao.CashbackRewardDao
import app.database.dao.OwnedVoucherDao
import com.cysarex.database.entities.CashbackFrequencyFirstTransactionEntity
import com.cysarex.database.entities.CashbackFrequencyLastMissingTransactionEntity
import com.cysarex.database.entities.CashbackRewardEntity
import com.cysarex.database.entities.OwnedVoucherEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class CashbackRepository(
    private val rewardDao: CashbackRewardDao,
    private val voucherDao: OwnedVoucherDao,
    private val frequencyFirstTransactionDao: CashbackFrequencyFirstTransactionDao,
    private val frequencyLastMissingTransactionDao: CashbackFrequencyLastMissingTransactionDao
) {
    fun observeReward(): Flow<CashbackRewardEntity?> = rewardDao.get()

    suspend fun insertReward(reward: CashbackRewardEntity) = rewardDao.upsertAll(reward)

    fun observeVouchers(): Flow<List<OwnedVoucherEntity?>> = voucherDao.getAll()

    suspend fun deleteVoucher(voucherId: String) {
        voucherDao.deleteByKey(voucherId)
    }

    suspend fun insertVouchers(ownedVoucherEntity: List<OwnedVoucherEntity>) =
        voucherDao.insertAll(*ownedVoucherEntity.toTypedArray())

    suspend fun hasFirstTransaction(
        rewardId: String,
        currencyEntity: String
    ): Boolean {
        // This is only an existence check: it is true when findByKeys returns any row for the
        // pair, whatever that row holds.
        return frequencyFirstTransactionDao.findByKeys(rewardId, currencyEntity) != null
    }

    suspend fun getLastDisplayedAt(
        rewardId: String,
        currencyCode: String
    ): Instant? {
        // The safe call yields null when no row matches the reward and currency pair.
        return frequencyLastMissingTransactionDao.findByKeys(rewardId, currencyCode)?.lastDisplayedAt
    }

    suspend fun recordFirstTransaction(
        rewardId: String,
        currencyCode: String
    ) {
        val ent = CashbackFrequencyFirstTransactionEntity(rewardId, currencyCode)
        frequencyFirstTransactionDao.insert(ent)
    }

    suspend fun recordLastMissingTransaction(
        rewardId: String,
        currencyCode: String
    ) {
        // Stamps the record with Clock.System.now() at call time; whether a second call for the
        // same pair overwrites the earlier instant depends on the DAO's insert conflict handling.
        val entity = CashbackFrequencyLastMissingTransactionEntity(rewardId, currencyCode, Clock.System.now())
        frequencyLastMissingTransactionDao.insert(entity)
    }
}
