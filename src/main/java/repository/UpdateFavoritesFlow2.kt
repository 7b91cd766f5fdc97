/*
 * Sends the given favorites update once per collection and emits the service's Result<Unit>. If
 * the call throws, the exception is reported and emitted as a failure instead.
 */
package repository

import com.cyrotia.network.model.cashback.UpdateFavoritesJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class UpdateFavoritesFlow2(
    private val repository: CashbackRepository,
    private val json: UpdateFavoritesJson
) {
    operator fun invoke(): Flow<Result<Unit>> = flow<Result<Unit>> {
        emit(repository.service.updateFavorites(json))
    }.catch { with(UpdateFavoritesErrorHandler2()) { handle(it) } }
}
