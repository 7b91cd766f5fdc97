/*
 * Reports a failed favorites update to ErrorReporter and emits the cause as Result.failure.
 */
package repository

import app.util.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateFavoritesErrorHandler2 {
    suspend fun FlowCollector<Result<Unit>>.handle(cause: Throwable) {
        ErrorReporter.onError(cause)
        emit(Result.failure(cause))
    }
}
