/*
 * Wraps each user-related call on the injected service in a cold Flow that yields one Result per
 * collection, so a request runs only when a collector starts and runs again on every new
 * collection. The service reference is the only state, so the methods can be called in any order
 * and share nothing. In each chain retryWithDelay comes before catch, so catch sees only an
 * exception that escapes the retry step, and the collector then gets a failed Result instead of a
 * thrown error.
 */
package repository

import api.UserApi
import api.response.retryWithDelay
import app.util.ErrorReporter
import com.cysarex.data.userproperties.AcceptLegalJson
import com.cyrotia.network.dto.user.SavingsRecommendJson
import com.cyrotia.network.dto.user.UserPreferencesJson
import com.cyrotia.network.dto.user.UserProfileDebtRatioJson
import com.cyrotia.network.dto.user.UserProfileJson
import com.cyrotia.network.dto.user.UserPropertiesJson
import com.cyrotia.network.dto.user.VerticalRankinJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

// Every call emits the service's Result, retries once and on failure reports the error and emits it as a failed Result.
class UserRepository(
    private val service: UserApi,
) {
    /**
     * catch handles only thrown exceptions; if the service returns a failed Result, it passes
     * through as a normal emission and is not reported.
     */
    fun fetchUserProperties(): Flow<Result<UserPropertiesJson>> =
        flow { emit(service.getUserProperties()) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
    /**
     * Saves emit Result<Unit>, so callers get back only success or the failure cause and no data.
     */
    fun saveUserProperties(body: UserPropertiesJson): Flow<Result<Unit>> =
        flow { emit(service.updateUserProperties(body)) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
    fun fetchAcceptLegal(): Flow<Result<AcceptLegalJson>> =
        flow { emit(service.getLegalAcceptance()) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
    fun fetchSavingsRecommend(): Flow<Result<SavingsRecommendJson>> =
        flow { emit(service.getSavingsRecommend()) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
    fun fetchVerticalRanking(): Flow<Result<VerticalRankinJson>> =
        flow { emit(service.getVerticalRanking()) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
    /**
     * The debt ratio has its own endpoint and its own type, separate from the profile reads below.
     */
    fun fetchDebtRatio(): Flow<Result<UserProfileDebtRatioJson>> =
        flow { emit(service.getUserProfileDebtRatio()) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }

    fun fetchUserPreferences(): Flow<Result<UserPreferencesJson>> =
        flow { emit(service.getUserPreferences()) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
    fun saveUserPreferences(json: UserPreferencesJson): Flow<Result<Unit>> =
        flow { emit(service.updateUserPreferences(json)) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }

    /**
     * These three reads return the same UserProfileJson type but call different service methods
     * (snapshot, profile and info), so choose one by the endpoint, not by the return type.
     */
    fun fetchProfile(): Flow<Result<UserProfileJson>> =
        flow { emit(service.getUserProfileSnapshot()) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
    fun fetchProfileSummary(): Flow<Result<UserProfileJson>> =
        flow { emit(service.getUserProfile()) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
    fun fetchProfileDetails(): Flow<Result<UserProfileJson>> =
        flow { emit(service.getUserProfileInfo()) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
    /**
     * Collecting this flow again sends the update again, so collect it once for each save.
     */
    fun saveUserProfile(body: UserProfileJson): Flow<Result<Unit>> =
        flow { emit(service.updateUserProfile(body)) }
            .retryWithDelay()
            .catch { ErrorReporter.report(it); emit(Result.failure(it)) }
}
