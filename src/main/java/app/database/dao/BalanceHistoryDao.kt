/*
 * Adds nothing beyond BaseDao's vararg insert and upsert for BalanceHistoryEntity.
 */
package app.database.dao

import com.cysarex.database.entities.BalanceHistoryEntity

interface BalanceHistoryDao : BaseDao<BalanceHistoryEntity>
