/*
 * Exposes the charges request as a cold flow that emits the service's Result.
 */
package repository

import api.ChargesService
import api.response.retryWithDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.optimizationsbank.ChargesJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ChargesRepository(
    private val service: ChargesService,
) {

    fun fetchCharges(): Flow<Result<ChargesJson>> {
        return flow {
            emit(service.getCharges())
        }.retryWithDelay().catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }
}
