/*
 * Serves an account's balance history for charts from local storage and refreshes that storage
 * from the remote source. loadHistory picks daily or monthly points by time range, drops to
 * monthly points when daily data is too sparse, and reports the frequency it actually used. It can
 * also return generated data when a preference is set. Both fetch flows write successful results
 * locally in onEach, so nothing is saved until a caller collects them. refreshAll collects the
 * daily fetch to completion before starting the full fetch.
 */
package balance.history

import app.convert.convertResponse
import app.mapper.BalanceHistoryMapper
import com.cysarex.data.entity.BalanceHistory
import com.cysarex.data.entity.BalanceHistoryListHolder
import com.cysarex.data.entity.HistoryFrequency
import com.cysarex.data.entity.TimeRange
import com.cysarex.database.entities.DailyBalanceHistoryEntity
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import org.joda.time.YearMonth
import balance.BalanceHistoryLocalSource

class BalanceHistoryRepository(
    private val localDataSource: BalanceHistoryLocalSource,
    private val remoteDataSource: repository.BalanceHistoryRepository,
    private val balanceHistoryMapper: BalanceHistoryMapper,
    private val preferences: EncryptedPreferences
) {
    // One random entry per day, going back 600 days from today
    private fun generateFakeHistory(accountId: Long): List<BalanceHistory> {
        // Every generated point takes its balance at random from these values.
        val amounts = listOf(10.0, 35.0, 200.0, 250.0, 600.0, 1000.0, 1150.0, 2000.0)

        // The range 0..600 is inclusive, so this yields 601 entries: id 0 is dated now and id 600
        // is 600 days ago.
        return (0..600).map {
            val date = BkDateTime.now().minusDays(it)

            BalanceHistory(
                id = it,
                accountId = accountId,
                balance = amounts.random(),
                yearMonth = YearMonth(date.getYear(), date.getMonthOfYear()),
                date = date,
                updatedAt = BkDateTime.now()
            )
        }
    }

    /**
     * MONTH_1 needs at least 28 daily rows and MONTH_3 at least 84 (3 × 28); any other range
     * passes, though loadHistory only asks about these two.
     */
    private fun List<DailyBalanceHistoryEntity>.hasEnoughData(rangeId: TimeRange) =
        when (rangeId) {
            TimeRange.MONTH_1 -> this.size >= 28
            TimeRange.MONTH_3 -> this.size >= 3 * 28
            else -> true
        }

    /**
     * Re-maps every list the local source emits, so observers get domain models each time stored
     * daily balances change.
     */
    fun observeDailyBalances() =
        localDataSource
            .observeDailyBalances()
            .map { list -> list.map { dbEntity -> balanceHistoryMapper.fromRemoteBalanceHistory(dbEntity) } }

    suspend fun refreshAll() =
        withContext(Dispatchers.IO) {
            val wait1 = fetchRecentHistory()
            // Collecting with no action drains the flow so that its onEach saves run; the full
            // fetch below starts only after this one finishes.
            wait1.collect()

            val latestFetch = fetchHistorySince()
            latestFetch.collect()
        }

    suspend fun loadHistory(accountId: Long, rangeId: TimeRange) =
        withContext(Dispatchers.Default) {
            // Defaults to false when the entry is not stored.
            val useFake = preferences.getBoolean(Entry.USE_FAKE_DAILY_HISTORY, false)
            // This is a var because the sparse-data fallback below can switch a daily range to
            // MONTHLY.
            var frequency = when (rangeId) {
                TimeRange.MONTH_1 -> HistoryFrequency.DAILY
                TimeRange.MONTH_3 -> HistoryFrequency.DAILY
                TimeRange.YEAR_1 -> HistoryFrequency.MONTHLY
                TimeRange.ALL -> HistoryFrequency.MONTHLY
            }

            val data = if (useFake) {
                generateFakeHistory(accountId)
            } else {
                if (rangeId == TimeRange.MONTH_1 || rangeId == TimeRange.MONTH_3) {
                    // For example, 20 stored rows for MONTH_1 fall short of 28, so the monthly
                    // fallback is used and the result is marked MONTHLY.
                    val dailyHistory = localDataSource.loadDailyBalances(accountId)

                    if (dailyHistory.hasEnoughData(rangeId)) {
                        dailyHistory.map { balanceHistoryMapper.toBalanceHistoryModel(it) }
                    } else {
                        // Not enough daily points for the range, fall back to monthly data
                        frequency = HistoryFrequency.MONTHLY
                        localDataSource
                            .loadMonthlyBalances(accountId)
                            .map { balanceHistoryMapper.fromRemoteBalanceHistory(it) }
                    }
                } else {
                    localDataSource
                        .loadMonthlyBalances(accountId)
                        .map { balanceHistoryMapper.fromRemoteBalanceHistory(it) }
                }
            }

            // Every source, generated data included, is sorted newest first before it is returned
            // with its frequency.
            BalanceHistoryListHolder(
                list = data.sortedWith(DescendingDateComparator()),
                frequency = frequency
            )
        }

    fun fetchRecentHistory(): Flow<Result<List<BalanceHistory>>> {
        // The latest stored balance date decides where the remote daily fetch starts.
        val oldestMissing = localDataSource.latestBalanceDate()

        return remoteDataSource
            .fetchDailyBalanceHistory(oldestMissing)
            .convertResponse { response -> balanceHistoryMapper.toBalanceHistoryModels(response.resources) }
            .onEach { result ->
                result.onSuccess {
                    // Only successful results are stored; a failure passes through to the
                    // collector without touching local data.
                    localDataSource.saveEntries(it)
                }
            }
    }

    fun fetchHistorySince(): Flow<Result<List<BalanceHistory>>> {
        val latestFetch = localDataSource.lastFetchedAt()
        return remoteDataSource
            .fetchBalanceHistory(if (latestFetch.isPresent) latestFetch.value else null)
            .convertResponse { response ->
                balanceHistoryMapper.toBalanceHistoryModelsFromJson(response.resources)
            }
            .onEach { result ->
                result
                    .onSuccess { localDataSource.replaceEntries(it) }
            }
    }

    private class DescendingDateComparator : Comparator<BalanceHistory> {
        override fun compare(o1: BalanceHistory, o2: BalanceHistory): Int {
            // The arguments are swapped to reverse the natural order, so a date of 2000 ms sorts
            // before one of 1000 ms.
            return compareValues(o2.date.millis, o1.date.millis)
        }
    }
}
