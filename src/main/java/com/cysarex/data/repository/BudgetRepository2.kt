/*
 * Keeps budgets and budget limits in step between a local store and a remote source. Reads come
 * only from the local store and are mapped to domain models. Each write is sent to the remote
 * source, and the remote result is returned as a Flow. An onEach step copies successful results
 * into the local store, so local changes happen only while the caller collects the Flow and only
 * for successful outcomes. Failed results pass through unchanged.
 */
package com.cysarex.data.repository

import app.convert.convertListResponse
import app.mapper.BudgetMapper
import app.repository.BudgetLimitRepository
import budget.Budget
import budget.BudgetLimit
import com.cyrotia.network.dto.budget.BudgetLimitJson
import com.cyrotia.network.dto.budget.CreateBudgetJson
import com.cyrotia.network.dto.budget.CreateBudgetLimitJson
import com.cyrotia.network.dto.budget.UpdateBudgetLimitJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import money.Amount
import repository.BudgetRepository

class BudgetRepository2(
    private val localSource: BudgetLimitRepository,
    private val remoteSource: BudgetRepository,
    private val mapper: BudgetMapper
) {
    suspend fun getBudget(id: Long): Budget? =
        localSource.findLimitById(id)?.let(mapper::toBudgetFromFullEntity)

    fun observeBudgets(): Flow<Budget?> =
        localSource.observeAllLimits().map { it?.let(mapper::toBudgetFromFullEntity) }

    fun observeBudget(id: Long): Flow<Budget?> =
        localSource.observeLimitById(id).map { it?.let(mapper::toBudgetFromFullEntity) }

    suspend fun getBudgetLimit(id: Long): BudgetLimit? =
        localSource.findLimitByIdOrNull(id)?.let(mapper::toBudgetLimitFromEntity)

    /**
     * The local store only gets rows whose ids appear in the fetched list: each is deleted and
     * then upserted. For example, if the remote list holds ids 1 and 2, local rows 1 and 2 are
     * replaced and a local row 3 stays.
     */
    fun syncBudgets() = remoteSource.getBudgets().convertListResponse { mapper.toBudgetFromJson(it) }
        .onEach { outcome ->
            outcome.getOrNull()?.let { budgetList ->
                localSource.deleteByIds(budgetList.map { it.id })
                localSource.upsertAll(budgetList.map { mapper.toFullBudgetEntityFromModel(it) })
            }
        }


    /**
     * Changes only the local store and never calls the remote source, unlike deleteBudget.
     */
    suspend fun removeBudgetLocal(id: Long) = localSource.deleteById(id)

    suspend fun clearAll() = localSource.resetAllLimits()


    fun updateBudget(id: Long, accountIds: List<Long>): Flow<Result<Unit>> =
        remoteSource.updateBudget(id, CreateBudgetJson(accountIds))
            .onEach { outcome ->
                if (outcome.isSuccess) {
                    // Replaces the budget's account ids locally only after the remote update
                    // succeeded.
                    localSource.updateByIds(id, accountIds)
                }
            }

    fun updateBudgetLimit(
        id: Long,
        amount: Double,
        isActive: Boolean = true
    ): Flow<Result<Unit>> =
        remoteSource.updateBudgetLimit(id, UpdateBudgetLimitJson(amount, isActive))
            .onEach { outcome ->
                if (outcome.isSuccess) {
                    // Changes the locally stored limit and keeps its currency. For example, amount
                    // 50.0 becomes Amount(50.0, existing currency). If no local limit has this id,
                    // nothing is written locally even though the remote update succeeded.
                    getBudgetLimit(id)?.let { limit ->
                        localSource.insertLimit(
                            mapper.toBudgetLimitEntityFromModel(
                                limit.copy(
                                    amount = Amount(amount, limit.amount.currency), isActive = isActive
                                )
                            )
                        )
                    }
                }
            }

    fun deleteBudget(id: Long): Flow<Result<Unit>> =
        remoteSource.deleteBudget(id)
            .onEach { outcome ->
                if (outcome.isSuccess) {
                    // Removes the local row only after the remote delete succeeded, so a failed
                    // call leaves the cached budget in place.
                    localSource.deleteByIds(listOf(id))
                }
            }


    fun createBudget(
        accountIds: List<Long>,
    ): Flow<Result<Budget>> = remoteSource.createBudget(
        CreateBudgetJson(accountIds = accountIds)
    ).onEach { outcome ->
        if (outcome.isSuccess) {
            // getOrThrow does not throw here because isSuccess was checked first. The JSON is
            // stored as an entity before the later map turns it into a Budget for the caller.
            localSource.upsertAll(
                listOf(mapper.toFullBudgetEntityFromJson(outcome.getOrThrow()))
            )
        }
    }.map { result ->
        result.map { mapper.toBudgetFromJson(it) }
    }


    fun createBudgetLimit(
        budgetId: Long,
        categoryId: Long
    ): Flow<Result<BudgetLimitJson>> =
        remoteSource.createBudgetLimit(CreateBudgetLimitJson(budgetId, categoryId))
            .onEach { outcome ->
                if (outcome.isSuccess) {
                    // Unlike createBudget, this returns the remote JSON to the caller without
                    // mapping it to a domain model.
                    localSource.insertLimit(mapper.toBudgetLimitEntityFromJson(outcome.getOrThrow()))
                }
            }

}
