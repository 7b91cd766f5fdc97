/*
 * Reads good deals from EventBus and emits them once as a Result holding the resources list. A
 * thrown error gets the same single guarded retry and reporting as in the feed repository.
 */
package repository

import api.EventBus
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.GoodDealJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * Loads the good deals from the event service as a list.
 */
class GoodDealRepository(
    private val service: EventBus,
) {
    fun fetchGoodDeals(): Flow<Result<List<GoodDealJson>>> =
        flow {
            val eventsResult = service.fetchGoodDeal()
            val result: Result<List<GoodDealJson>> =
                if (eventsResult.isSuccess) {
                    Result.success(eventsResult.getOrThrow().resources.map { it })
                } else {
                    // Only failures that are returned, not thrown, take this branch. They are
                    // passed on with their own exception and are not retried or reported.
                    Result.failure(eventsResult.exceptionOrNull()!!)
                }
            emit(result)
        }.retry(1, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
}
