/*
 * Wraps each AuthApi authentication call in a cold Flow that emits one Result. Every method
 * follows the same path: the service call runs when the flow is collected, a thrown exception
 * whose text contains "503" gets one more attempt, and any exception still thrown after that is
 * reported through ErrorReporter and emitted as Result.failure, so callers get a failed Result
 * instead of a throw.
 */
package repository

import api.AuthApi
import api.AuthServiceTest
import app.util.ErrorReporter
import com.cyrotia.network.dto.auth.AuthenticateJson
import com.cyrotia.network.dto.auth.EmailJson
import com.cyrotia.network.dto.auth.EmailPasswordJson
import com.cyrotia.network.dto.auth.SocialDataJson
import com.cyrotia.network.dto.auth.UserJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class AuthRepository(private val service: AuthApi, private val serviceTest: AuthServiceTest) {
  fun loginWithEmail(
    emailPasswordJson: EmailPasswordJson
  ): Flow<Result<AuthenticateJson>> = flow {
    // Nothing is sent until collection, and each new collector triggers a fresh request.
    emit(service.authenticateWithEmail(emailPasswordJson))
  }.retry(1) {
    // This runs only on the first failure, because retry(1) stops calling the predicate once its
    // single retry is spent.
    it.printStackTrace()
    // The match is on the exception's string form, so an exception whose text includes 503 is
    // retried once, while one without that text goes straight to catch.
    it.toString().contains("503")
  }.catch { cause -> // catches upstream exceptions
    ErrorReporter.report(cause)
    // A Result.failure returned by the service is emitted as-is above, so only thrown exceptions
    // reach this branch.
    emit(Result.failure(exception = cause))
  }

  fun loginWithSocial(
    socialDataJson: SocialDataJson
  ): Flow<Result<AuthenticateJson>> = flow {
    emit(service.authenticateWithSocial(socialDataJson))
  }.retry(1) {
    it.printStackTrace()
    it.toString().contains("503")
  }.catch { cause -> // catches upstream exceptions
    ErrorReporter.report(cause)
    emit(Result.failure(exception = cause))
  }

  fun sendEmail(
    emailJson: EmailJson
  ): Flow<Result<Unit>> = flow {
    emit(service.sendPasswordReset(emailJson))
  }.retry(1) {
    it.printStackTrace()
    it.toString().contains("503")
  }.catch { cause -> // catches upstream exceptions
    ErrorReporter.report(cause)
    emit(Result.failure(exception = cause))
  }

  fun signUp(
    emailPasswordJson: EmailPasswordJson
  ): Flow<Result<UserJson>> = flow {
    // Unlike the login and social registration calls, this emits a UserJson result.
    emit(service.registerWithEmail(emailPasswordJson))
  }.retry(1) {
    it.printStackTrace()
    it.toString().contains("503")
  }.catch { cause -> // catches upstream exceptions
    ErrorReporter.report(cause)
    emit(Result.failure(exception = cause))
  }

  fun registerWithSocial(
    socialDataJson: SocialDataJson
  ): Flow<Result<AuthenticateJson>> = flow {
    emit(service.registerWithSocial(socialDataJson))
  }.retry(1) {
    it.printStackTrace()
    it.toString().contains("503")
  }.catch { cause -> // catches upstream exceptions
    ErrorReporter.report(cause)
    emit(Result.failure(exception = cause))
  }

  fun resendEmail(
    emailJson: EmailJson
  ): Flow<Result<Unit>> = flow {
    emit(service.resendVerificationEmail(emailJson))
  }.retry(1) {
    it.printStackTrace()
    it.toString().contains("503")
  }.catch { cause -> // catches upstream exceptions
    ErrorReporter.report(cause)
    emit(Result.failure(exception = cause))
  }

  fun linkSocial(
    socialDataJson: SocialDataJson
  ): Flow<Result<Unit>> = flow {
    // Same retry-once-on-503 and report-then-fail handling as the other calls.
    emit(service.linkSocialAccount(socialDataJson))
  }.retry(1) {
    it.printStackTrace()
    it.toString().contains("503")
  }.catch { cause -> // catches upstream exceptions
    ErrorReporter.report(cause)
    emit(Result.failure(exception = cause))
  }
}
