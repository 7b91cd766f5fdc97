/*
 * Room data access for budgets and their per-category limits in budget_limits. Reads return
 * FullBudgetEntity, which carries a budget row together with its limits, either once or as a Flow
 * that re-emits when the tables change. @Transaction makes Room load the budget and its limits in
 * one transaction. Deletes by id list remove limits before budgets, and upsertFull writes budgets
 * and then limits in one transaction.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import budget.full.FullBudgetEntity
import com.cysarex.database.entities.budget.BudgetEntity
import com.cysarex.database.entities.budget.BudgetLimitEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BudgetDao : BaseDao<BudgetEntity> {
    /**
     * Removes every limit of the listed budgets; an empty list matches no rows.
     */
    @Query("DELETE FROM budget_limits WHERE budgetId IN (:budgetIds)")
    suspend fun deleteLimitsByBudgetIds(budgetIds: List<Long>)

    /**
     * Limits are cleared before the budget rows, so no limit is left holding an id of a removed
     * budget.
     */
    suspend fun deleteByIdList(ids: List<Long>) {
        deleteLimitsByBudgetIds(ids)
        deleteByIds(ids)
    }

    @Query("DELETE FROM budgets WHERE id IN (:budgetIds)")
    suspend fun deleteByIds(budgetIds: List<Long>)

    /**
     * Only limits of budget id whose category is listed are removed; its other limits stay.
     */
    @Query("DELETE FROM budget_limits WHERE budgetId = :id AND categoryId IN (:categoryIds)")
    suspend fun deleteLimitsByCategoryIds(id: Long, categoryIds: List<Long>)

    @Transaction
    @Query("SELECT * FROM budgets WHERE id = :id")
    suspend fun getFullBudget(id: Long): FullBudgetEntity

    @Transaction
    @Query("SELECT * FROM budgets WHERE id = :id")
    fun observeBudget(id: Long): Flow<FullBudgetEntity>

    /**
     * Room maps the first selected row to the single result and emits null while budgets is empty.
     */
    @Transaction
    @Query("SELECT * FROM budgets")
    fun observeAll(): Flow<FullBudgetEntity?>

    @Query("SELECT * FROM budget_limits WHERE id = :id")
    suspend fun getLimit(id: Long): BudgetLimitEntity

    /**
     * A limit whose primary key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertLimits(vararg limitEntity: BudgetLimitEntity)

    // Stores the budgets first, then all of their limits
    @Transaction
    suspend fun upsertFull(vararg FullBudgetEntity: FullBudgetEntity) {
        // Example: two budgets with 3 and 2 limits give one upsertAll of 2 rows, then one
        // upsertLimits of 5 rows.
        upsertAll(*FullBudgetEntity.map { it.budgetEntity }.toTypedArray())
        upsertLimits(*FullBudgetEntity.flatMap { it.limits }.toTypedArray())
    }

    /**
     * Only touches budgets; limit rows stay until deleteAllLimits runs.
     */
    @Query("DELETE FROM budgets")
    suspend fun clearAll()

    @Query("DELETE FROM budget_limits")
    suspend fun deleteAllLimits()

    @Query("DELETE FROM budgets where id = :id")
    suspend fun deleteById(id: Long)
}
