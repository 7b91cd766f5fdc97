/*
 * Exposes the two category service calls as cold flows that each emit one result, retry once when
 * the RetryAfterDelay predicate allows, and turn any remaining exception into a reported failed
 * Result.
 */
package repository

import api.CategoryService
import api.response.PaginatedResponse
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.model.categories.CategoryJson
import com.cyrotia.network.model.categories.CustomCategoryJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class CategoryRepository(private val service: CategoryService) {

    fun fetchCategories(): Flow<Result<PaginatedResponse<CategoryJson>>> =
        flow {
            emit(service.getCategories())
        }.retry(
            retries = 1,
            predicate = RetryAfterDelay(),
        ).catch { error ->
            ErrorReporter.e(error)
            // Catch sits after retry, so it only sees an error once the single retry is spent or
            // declined.
            emit(Result.failure(error))
        }

    fun fetchCustomCategories(): Flow<Result<PaginatedResponse<CustomCategoryJson>>> =
        flow {
            emit(service.getCustomCategories())
        }.retry(
            retries = 1,
            predicate = RetryAfterDelay(),
        ).catch { error ->
            ErrorReporter.e(error)
            // Collectors therefore receive a failed Result here instead of an exception.
            emit(Result.failure(error))
        }
}
