package repository

import api.SessionApi
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import app.util.extractErrorCode
import com.cyrotia.network.dto.json.dsp2.OptResponseJson
import com.cyrotia.network.dto.json.dsp2.SessionDataJson
import com.cyrotia.network.dto.json.dsp2.SessionResponseJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * Repository for managing session data operations.
 *
 * This class interacts with the [SessionApi] to fetch session responses
 * based on the provided [SessionDataJson] and expose the result as a [Flow].
 *
 * ### Example Usage:
 * ```
 * val sessionRepository = SessionRepository(sessionApi)
 * val flow: Flow<Result<SessionResponseJson>> = sessionRepository.fetchSession(sessionDataJson)
 * flow.collect { result ->
 *     result.fold(
 *         onSuccess = { response ->
 *             // Handle successful response
 *         },
 *         onFailure = { error ->
 *             // Handle error
 *         }
 *     )
 * }
 * ```
 *
 * @property service The [SessionApi] instance used to perform the session fetch request.
 */
class SessionRepository(private val service: SessionApi) {
    companion object {
        const val SESSION_LIMIT = 8
    }

    /**
     * Fetches the session information from the API based on the provided session data.
     *
     * This function emits the result of the API call within a [Result] wrapper,
     * allowing the caller to handle success and error cases through the returned [Flow].
     *
     * ### Example Usage:
     * ```
     * val sessionRepository = SessionRepository(sessionApi)
     * val flow: Flow<Result<SessionResponseJson>> = sessionRepository.fetchSession(sessionDataJson)
     * flow.collect { result ->
     *     result.fold(
     *         onSuccess = { response ->
     *             // Handle successful response
     *         },
     *         onFailure = { error ->
     *             // Handle error
     *         }
     *     )
     * }
     * ```
     *
     * @param sessionDataJson The session data used to create or fetch a session.
     *
     * @return A [Flow] emitting a [Result] containing either a [SessionResponseJson] on success
     *         or an error if the request fails.
     */
    fun fetchSession(sessionDataJson: SessionDataJson): Flow<Result<SessionResponseJson>> = flow {
        // A failure Result from createSession is mapped and emitted, so a failure value reaches the
        // collector directly. Only a thrown exception reaches retry or catch below.
        emit(service.createSession(sessionDataJson).fold({ Result.success(it) }) {
            when (it.extractErrorCode()) {
                429 -> {
                    Result.failure<SessionResponseJson>(Exception("429"))
                }

                else -> Result.failure<SessionResponseJson>(it)
            }
        })
    }.retry(
        retries = 1L, predicate = RetryAfterDelay()
    ).catch { error ->
        ErrorReporter.onError(error)
        // This is reached only after the one permitted retry fails or RetryAfterDelay declines it.
        // The error is reported once before it is wrapped, so the flow completes normally with a
        // single failure emission.
        emit(Result.failure(error))
    }

    /**
     * Fetches the opt response from the server.
     *
     * If the retrieval is successful, the result is emitted as a `Result` object
     * containing the [OptResponseJson].
     *
     * In case of a failure, the error is captured and emitted as a failure result.
     *
     * @return A `Flow` that emits a `Result` containing either the `OptResponseJson` if successful,
     *         or an error if the call fails.
     */
    fun fetchOpt(): Flow<Result<OptResponseJson>> = flow {
        // The call takes no arguments, so a retry repeats an identical request. At most two
        // attempts are made in total.
        emit(service.fetchOptIn())
    }.retry(
        retries = 1L, predicate = RetryAfterDelay()
    ).catch { error ->
        ErrorReporter.onError(error)
        // This is the same fallback as the session fetch. A thrown error is reported once and then
        // emitted as a failure, so the flow never ends exceptionally because of the request.
        emit(Result.failure(error))
    }
}
