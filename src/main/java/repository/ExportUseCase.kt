package repository

import api.ExportService
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.ExportJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * Export use case for managing data export operations.
 *
 * This class encapsulates the business logic for exporting user data.
 * It handles the data flow and error scenarios.
 *
 * @property service The [ExportService] instance for API operations
 */
class ExportUseCase(private val service: ExportService) {

    /**
     * Export user data.
     *
     * This function sends the given export data through the service. It uses a flow
     * to handle the async operation, retries once when the retry predicate allows it,
     * and reports and emits any failure.
     *
     * @param json The [ExportJson] containing data to export
     * @return A [Flow] emitting [Result] containing success or failure
     *
     * @see ExportJson
     * @see ExportService.exportItems
     */
    fun export(json: ExportJson): Flow<Result<Unit>> = flow { emit(service.exportItems(json)) }
        .retry(1L, RetryAfterDelay())
        .catch {
            // Reached only after the single retry is used up or the predicate refuses it, so each
            // failure is reported once. Cancellation of the collector is rethrown by catch, not
            // reported here.
            ErrorReporter.onError(it)
            // Failures become a Result value instead of an exception, so collectors never need
            // their own try block and always get exactly one emission.
            emit(Result.failure(it))
        }
}
