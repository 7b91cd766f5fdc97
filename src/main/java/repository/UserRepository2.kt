/*
 * Turns each user-account call on the injected API into a cold flow that yields one value. Every
 * method follows the same chain: the flow body emits the service's response, retry runs the body
 * once more if RetryAfterDelay accepts the thrown error, and catch reports whatever still fails
 * and emits it as a failed Result. Collectors therefore receive a value instead of an exception,
 * and no state or call order is shared between methods.
 */
package repository

import api.UserApi2
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.user.DeleteUserJson
import com.cyrotia.network.dto.user.EditEmailJson
import com.cyrotia.network.dto.user.EditPasswordJson
import com.cyrotia.network.dto.user.EditUserProfileJson
import com.cyrotia.network.model.user.SponsorCodeJson
import com.cyrotia.network.dto.user.UserSettingsJson
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * Holds only the API reference, and each flow calls it anew on every collection, so collecting a
 * returned flow twice sends the request twice.
 */
class UserRepository2(
    private val service: UserApi2
)  {

    fun logout() = flow {

        emit(service.confirmEmailVerification())
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            // catch sits after retry, so it sees only errors that the retry declined or that
            // recurred on the second attempt; placed before retry it would absorb them and nothing
            // would be retried.
            ErrorReporter.onError(it)
            // Emitting Result.failure here compiles only because the flow's element type accepts a
            // Result, so success and failure reach the collector through the same type.
            emit( Result.failure(it))
        }

    fun getUser() = flow {

        emit(service.getUser())
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    fun getUserSettings() = flow {
        emit(service.getUserSettings())
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    /**
     * The flow captures the body object, so a retry resends the same settings instance.
     */
    fun updateUserSettings(body: UserSettingsJson) = flow {
        emit(service.updateUserSettings(body))
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    fun editPassword(body: EditPasswordJson) = flow {
        emit(service.editPassword(body))
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    fun editUserProfile(body: EditUserProfileJson) = flow {
        emit(service.editUserProfile(body))
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    fun editEmail(body: EditEmailJson) = flow {
        emit(service.editEmail(body))
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    fun deleteUser(body: DeleteUserJson) = flow {
        emit(service.deleteUser(body))
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    fun sendVerificationEmail() = flow {
        emit(service.confirmEmailVerification())
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    /**
     * With retries set to 1, one collection makes at most two applySponsorCode calls.
     */
    fun applySponsorCode(body: SponsorCodeJson) = flow {
        emit(service.applySponsorCode(body))
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    fun getUserSponsorship() = flow {
        emit(service.getUserSponsorship())
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    fun getSponsees() = flow {
        emit(service.getSponsees())
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }

    fun getAlerts() = flow {
        emit(service.getAlerts())
    }.retry( retries = 1, predicate = RetryAfterDelay())
        .catch {
            ErrorReporter.onError(it)
            emit( Result.failure(it))
        }
}
