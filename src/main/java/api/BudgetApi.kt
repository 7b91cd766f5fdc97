/*
 * Declares the budget operations as suspending calls that return a Result. Fetching wraps the
 * budget in ResponseJson, creating a budget or limit returns the created object, and updates and
 * deletes by numeric id return Unit.
 */
package api

import api.response.ResponseJson
import com.cyrotia.network.dto.budget.BudgetJson
import com.cyrotia.network.dto.budget.BudgetLimitJson
import com.cyrotia.network.dto.budget.CreateBudgetJson
import com.cyrotia.network.dto.budget.CreateBudgetLimitJson
import com.cyrotia.network.dto.budget.UpdateBudgetLimitJson

interface BudgetApi {
    suspend fun fetchBudget(): Result<ResponseJson<BudgetJson>>
    suspend fun createBudget(budget: CreateBudgetJson): Result<BudgetJson>
    suspend fun createBudgetLimit(limit: CreateBudgetLimitJson): Result<BudgetLimitJson>
    suspend fun updateBudget(id: Long, budget: CreateBudgetJson): Result<Unit>
    suspend fun updateBudgetLimit(id: Long, limit: UpdateBudgetLimitJson): Result<Unit>
    suspend fun deleteBudgetLimit(id: Long): Result<Unit>
}
