/*
 * Wraps each settings, alert and widget call on the injected API in a cold Kotlin flow that runs
 * the call once per collection. Each flow retries at most once when the RetryAfterDelay predicate
 * allows it, then reports any exception still thrown and emits it as a failed Result. Some methods
 * return that flow directly. The others also pass it through mapToResults and expose it as an
 * RxJava Observable, so every subscription makes a fresh request.
 */
package repository

import api.SettingsApi
import com.cysarex.utils.Resource
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.alert.AlertJson
import com.cyrotia.network.dto.notification.AccountSettingJson
import com.cyrotia.network.dto.notification.DailyNotificationSettingJson
import com.cyrotia.network.dto.notification.TransactionNotificationSettingJson
import com.cyrotia.network.dto.user.UserProfileSettingsInputJson
import com.cyrotia.network.dto.user.UserProfileSettingsOutputJson
import com.cyrotia.network.dto.user.WidgetsResourcesJson
import api.response.RetryAfterDelay
import io.reactivex.rxjava3.core.Observable
import app.util.ErrorReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.rx3.asObservable

class AlertSettingsRepository(private val alertService: SettingsApi) {

    /**
     * The Observable is cold: nothing is requested until subscription, and each new subscriber
     * repeats the request and any retry.
     */
    fun fetchTransactionNotificationSettings(): Observable<Resource<TransactionNotificationSettingJson>> =
        flow { emit(alertService.getTransactionNotificationSettings()) }
            .retry(1L, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                // Only a thrown exception reaches this point, so a failed Result returned by the
                // API passes through unretried and unreported.
                emit(Result.failure(error))
            }
            .mapToResults()
            .asObservable()

    /**
     * The body is captured by the flow, so a retry or a second subscription sends the same object
     * again.
     */
    fun updateTransactionNotificationSettings(body: TransactionNotificationSettingJson): Observable<Resource<Unit>> =
        flow { emit(alertService.setTransactionNotificationSettings(body)) }
            .retry(1L, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
            .mapToResults()
            .asObservable()

    fun fetchDailyNotificationSettings(): Observable<Resource<DailyNotificationSettingJson>> =
        flow { emit(alertService.getDailyNotificationSettings()) }
            .retry(1L, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
            .mapToResults()
            .asObservable()

    fun updateDailyNotificationSettings(body: DailyNotificationSettingJson): Observable<Resource<Unit>> =
        flow { emit(alertService.setDailyNotificationSettings(body)) }
            .retry(1L, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
            .mapToResults()
            .asObservable()

    /**
     * Unlike the Observable methods, this flow skips mapToResults, so callers receive the raw
     * Result.
     */
    fun fetchUserProfileSettings(): Flow<Result<UserProfileSettingsOutputJson>> =
        flow { emit(alertService.getUserProfileSettings()) }
            .retry(1L, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                // catch handles only upstream errors, so an exception thrown by a collector of
                // this flow is neither reported nor turned into a failure.
                emit(Result.failure(error))
            }

    fun updateUserProfileSettings(body: UserProfileSettingsInputJson): Flow<Result<Unit>> =
        flow { emit(alertService.setUserProfileSettings(body)) }
            .retry(1L, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }

    /**
     * The alert is sent each time the flow is collected, so collecting twice posts it twice.
     */
    fun postAlert(alertJson: AlertJson): Flow<Result<Unit>> =
        flow { emit(alertService.setAlert(alertJson)) }
            .retry(1L, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }

    /**
     * Same pipeline as fetchUserProfileSettings, with the flow builder written as a block.
     */
    fun fetchWidgetsResources(): Flow<Result<WidgetsResourcesJson>> = flow {
        emit(alertService.getWidgetsResources())
    }.retry(1L, RetryAfterDelay())
        .catch { error ->
            ErrorReporter.onError(error)
            emit(Result.failure(error))
        }

    fun updateWidgetsResources(body: WidgetsResourcesJson): Flow<Result<Unit>> = flow {
        emit(alertService.setWidgetsResources(body))
    }.retry(1L, RetryAfterDelay())
        .catch { error ->
            ErrorReporter.onError(error)
            emit(Result.failure(error))
        }

    /**
     * Only the update exists for account settings here, and like the other Observable methods it
     * runs only when subscribed.
     */
    fun updateAccountSettings(body: AccountSettingJson): Observable<Resource<Unit>> =
        flow { emit(alertService.setAccountSetting(body)) }
            .retry(1L, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                // At this point the failure is already logged through ErrorReporter, so downstream
                // handlers see it as an ordinary value, not an error signal.
                emit(Result.failure(error))
            }
            .mapToResults()
            .asObservable()
}
