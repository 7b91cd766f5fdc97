package balance

import app.billing.store.RBalanceHistory
import app.data.result.NullableValue
import app.database.dao.DailyBalanceHistoryDao
import app.mapper.BalanceHistoryMapper
import balance.history.DomainToRealmMapper
import com.cysarex.data.entity.BalanceHistory
import com.cysarex.database.entities.DailyBalanceHistoryEntity
import com.cysarex.utils.date.BkDateTime
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.runBlocking

/**
 * The stored balance history: daily points in the Room table, monthly points in Realm.
 */
class BalanceHistoryLocalSource(
    private val dailyBalanceHistoryDao: DailyBalanceHistoryDao,
    private val balanceHistoryMapper: BalanceHistoryMapper,
    private val domainToRealmMapper: DomainToRealmMapper,
) {

    /** Every monthly point, emitted again whenever the Realm rows change. */
    fun observeDailyBalances(): Flow<List<RBalanceHistory>> =
        Realm.getDefaultInstance().where(RBalanceHistory::class.java).findAll()
            .asFlowable().asFlow().map { it.toList() }

    fun loadDailyBalances(accountId: Long): List<DailyBalanceHistoryEntity> =
        dailyBalanceHistoryDao.getByAccountId(accountId)

    fun loadMonthlyBalances(accountId: Long): List<RBalanceHistory> =
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(
                realm.where(RBalanceHistory::class.java).equalTo("accountId", accountId).findAll()
            )
        }

    /**
     * The update time of the newest daily point, or null when none is stored. Callers build their
     * flows on any thread, so the read itself runs on the IO dispatcher.
     */
    fun latestBalanceDate(): BkDateTime? =
        runBlocking(Dispatchers.IO) { dailyBalanceHistoryDao.getLatestTimestamp() }?.let { BkDateTime(it) }

    suspend fun saveEntries(entries: List<BalanceHistory>) {
        dailyBalanceHistoryDao.upsertAll(*entries.map(balanceHistoryMapper::toBalanceHistoryEntity).toTypedArray())
    }

    /** The update time of the newest monthly point, empty when none is stored. */
    fun lastFetchedAt(): NullableValue<BkDateTime> =
        Realm.getDefaultInstance().use { realm ->
            realm.where(RBalanceHistory::class.java).findAll().maxOfOrNull { it.updatedAt }
        }?.let { NullableValue.of(it) } ?: NullableValue.empty()

    /** Monthly points replace the stored ones with the same id. */
    fun replaceEntries(entries: List<BalanceHistory>) {
        Realm.getDefaultInstance().use { instance ->
            instance.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(domainToRealmMapper.mapList(entries))
            }
        }
    }
}
