/*
 * Wraps each BudgetApi call in a cold Flow that emits that call's Result. Every flow passes
 * through retryAfterDelay and then catch, so an exception that escapes both goes to ErrorReporter
 * and is emitted as Result.failure instead of being thrown.
 */
package repository

import api.BudgetApi
import api.response.Response
import api.response.retryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.budget.BudgetJson
import com.cyrotia.network.dto.budget.BudgetLimitJson
import com.cyrotia.network.dto.budget.CreateBudgetJson
import com.cyrotia.network.dto.budget.CreateBudgetLimitJson
import com.cyrotia.network.dto.budget.UpdateBudgetLimitJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class BudgetRepository(private val service:BudgetApi) {

    /**
     * The service call runs only when the flow is collected, and runs again on each new
     * collection.
     */
    fun deleteBudget(id:Long): Flow<Result<Unit>> = flow {
       emit(service.deleteBudgetLimit(id))
    }.retryAfterDelay().catch {
        // catch only handles upstream errors, so an exception thrown in the collector's own code
        // still propagates.
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }

    fun getBudgets(): Flow<Result<Response<BudgetJson>>> = flow {
        emit(service.fetchBudget())
    }.retryAfterDelay().catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }

    fun createBudget(body:CreateBudgetJson): Flow<Result<BudgetJson>> = flow {
        emit(service.createBudget(body))
    }.retryAfterDelay().catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }


    fun createBudgetLimit(json:CreateBudgetLimitJson): Flow<Result<BudgetLimitJson>> = flow {
        emit(service.createBudgetLimit(json))
    }.retryAfterDelay().catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }

    fun updateBudget(id: Long, body: CreateBudgetJson): Flow<Result<Unit>> = flow {
        emit(service.updateBudget(id,body))
    }.retryAfterDelay().catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }

    /**
     * Failures come back as an emitted Result.failure, so callers must check the Result and cannot
     * rely on try/catch.
     */
    fun updateBudgetLimit(id: Long, json: UpdateBudgetLimitJson): Flow<Result<Unit>> = flow {
        emit(service.updateBudgetLimit(id, json))
    }.retryAfterDelay().catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }
}
