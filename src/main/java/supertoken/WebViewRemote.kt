package supertoken

import api.SuperTokenApi
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.SuperTokenJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class WebViewRemote(private val service: SuperTokenApi) {

    // Retries once after a 3 second pause; a remaining error is reported and emitted as a failed Result.
    fun fetchSuperToken(): Flow<Result<SuperTokenJson>> = flow {
        // Whatever service.fetchSuperToken() returns is emitted as is; only a thrown exception
        // reaches the retry and catch below.
        emit(service.fetchSuperToken())
    }.retry(
        retries = 1,
        predicate = {
            delay(3000)
            true
        }
    ).catch { error ->
        ErrorReporter.onError(error)
        // Emitting here ends the flow normally, so collectors always get a Result instead of an
        // exception.
        emit(Result.failure(error))
    }

}
