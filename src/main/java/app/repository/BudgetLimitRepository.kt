/*
 * Wraps BudgetDao for budget limits: reads come back as FullBudgetEntity, either once through
 * suspend calls or as Flows, while writes and deletes pass ids or entities straight to the DAO.
 */
package app.repository

import app.database.dao.BudgetDao
import budget.full.FullBudgetEntity
import com.cysarex.database.entities.budget.BudgetLimitEntity
import kotlinx.coroutines.flow.Flow

class BudgetLimitRepository(private val budgetDao: BudgetDao) {


    suspend fun updateByIds(limitId: Long, ids: List<Long>) {
        budgetDao.deleteLimitsByCategoryIds(limitId, ids)
    }

    suspend fun deleteById(limitId: Long) { budgetDao.deleteById(limitId) }

    suspend fun deleteByIds(ids: List<Long>) {
        budgetDao.deleteByIds(ids)
    }

    fun observeAllLimits(): Flow<FullBudgetEntity?> = budgetDao.observeAll()

    suspend fun insertLimit(id: BudgetLimitEntity) {
        budgetDao.upsertLimits(id)
    }

    /**
     * Despite the name, this calls upsertFull; whether it replaces existing rows depends on
     * that DAO method.
     */
    suspend fun upsertAll(entity: List<FullBudgetEntity>) {
        budgetDao.upsertFull(*entity.toTypedArray())
    }

    fun observeLimitById(limitsId: Long): Flow<FullBudgetEntity?> = budgetDao.observeBudget(limitsId)

    /**
     * The return type is non-null, so a missing id is not reported as null here;
     * findLimitByIdOrNull gives a nullable BudgetLimitEntity instead.
     */
    suspend fun findLimitById(limitsId: Long): FullBudgetEntity = budgetDao.getFullBudget(limitsId)

    /**
     * Runs clearAll and then deleteAllLimits as two separate DAO calls, in that order.
     */
    suspend fun resetAllLimits() {
        budgetDao.clearAll()
        budgetDao.deleteAllLimits()
    }

    suspend fun findLimitByIdOrNull(
        id: Long
    ): BudgetLimitEntity? = budgetDao.getLimit(id)
}
