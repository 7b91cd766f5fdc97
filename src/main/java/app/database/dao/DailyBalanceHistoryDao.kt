/*
 * Adds two plain, non-suspending reads: a nullable latest timestamp and one account's rows.
 */
package app.database.dao

import com.cysarex.database.entities.DailyBalanceHistoryEntity

interface DailyBalanceHistoryDao : BaseDao<DailyBalanceHistoryEntity> {

    fun getLatestTimestamp(): Long?

    fun getByAccountId(accountId: Long): List<DailyBalanceHistoryEntity>
}
