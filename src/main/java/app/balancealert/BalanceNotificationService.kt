/*
 * Wraps settings and user-property API calls so that callers receive single Result values. Most
 * methods build a cold flow that makes one SettingsApi call and emits its Result. If the call
 * throws, the flow waits three seconds and tries once more. An exception that still escapes is
 * passed to ErrorReporter and emitted as a failed Result rather than thrown. The per-account
 * methods send an AccountSettingJson in which only the fields being set are non-null. getSettings
 * and updateUserProperty are plain suspend calls without this handling.
 */
package app.balancealert

import api.SettingsApi
import api.UserApi
import app.util.ErrorReporter
import com.cyrotia.network.dto.notification.AccountSettingJson
import com.cyrotia.network.dto.notification.BalanceNotificationSettingJson
import com.cyrotia.network.dto.user.UserPropertiesJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class BalanceNotificationService(
    private val alertService: SettingsApi,
    private val service: UserApi,
) {
    /**
     * Nothing runs until the flow is collected, and each new collection makes a fresh API call.
     */
    fun settings(): Flow<Result<BalanceNotificationSettingJson>> =
        flow { emit(alertService.getBalanceNotificationSettings()) }
            .retry(1) {
                // The predicate returns true, so any thrown exception gets exactly one retry after
                // a 3000 ms pause. A failed Result that is returned rather than thrown is emitted
                // as is and not retried.
                delay(3000L)
                return@retry true
            }.catch {
                // Reached only if the retry also throws, so at most two calls are made before the
                // exception becomes a failed Result.
                ErrorReporter.onError(it)
                emit(Result.failure(it))
            }

    /**
     * Unlike settings, this method does not retry or report, and a thrown exception reaches the
     * caller directly.
     */
    suspend fun getSettings(): Result<BalanceNotificationSettingJson> {
        return alertService.getBalanceNotificationSettings()
    }

    fun updateSettings(balanceNotificationSettingJson: BalanceNotificationSettingJson): Flow<Result<Unit>> =
        flow { emit(alertService.setBalanceNotificationSettings(balanceNotificationSettingJson)) }
            .retry(1) {
                delay(3000L)
                return@retry true
            }.catch {
                ErrorReporter.onError(it)
                emit(Result.failure(it))
            }

    /**
     * Only minThreshold carries a value; the maximum, daily and overdraft fields are sent as null.
     */
    fun updateMinimumBalance(accountId: Long, minimum: Double): Flow<Result<Unit>> =
        flow {
            emit(
                alertService.setAccountSetting(
                    AccountSettingJson(
                        accountId = accountId,
                        minThreshold = minimum,
                        maxThreshold = null,
                        dailyNotification = null,
                        overdraftEnable = null,
                        overdraftAmount = null,
                    )
                )
            )
        }
            .retry(1) {
                delay(3000L)
                return@retry true
            }.catch {
                ErrorReporter.onError(it)
                emit(Result.failure(it))
            }

    /**
     * Mirrors updateMinimumBalance, with the value placed in maxThreshold and minThreshold left
     * null.
     */
    fun updateMaximumBalance(accountId: Long, maximum: Double): Flow<Result<Unit>> =
        flow {
            emit(
                alertService.setAccountSetting(
                    AccountSettingJson(
                        accountId = accountId,
                        minThreshold = null,
                        maxThreshold = maximum,
                        dailyNotification = null,
                        overdraftEnable = null,
                        overdraftAmount = null,
                    )
                )
            )
        }
            .retry(1) {
                delay(3000L)
                return@retry true
            }.catch {
                ErrorReporter.onError(it)
                emit(Result.failure(it))
            }

    /**
     * Same request shape as updateMinimumBalance, but minThreshold is the fixed value -1.0 instead
     * of a caller-supplied value.
     */
    fun resetMinimumAlert(accountId: Long): Flow<Result<Unit>> = flow {
        emit(
            alertService.setAccountSetting(
                AccountSettingJson(
                    accountId = accountId,
                    minThreshold = -1.0,
                    maxThreshold = null,
                    dailyNotification = null,
                    overdraftEnable = null,
                    overdraftAmount = null,
                )
            )
        )
    }
        .retry(1) {
            delay(3000L)
            return@retry true
        }.catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }

    /**
     * Same request shape as updateMaximumBalance, with maxThreshold fixed at -1.0.
     */
    fun resetMaximumAlert(accountId: Long): Flow<Result<Unit>> = flow {
        emit(
            alertService.setAccountSetting(
                AccountSettingJson(
                    accountId = accountId,
                    minThreshold = null,
                    maxThreshold = -1.0,
                    dailyNotification = null,
                    overdraftEnable = null,
                    overdraftAmount = null,
                )
            )
        )
    }
        .retry(1) {
            delay(3000L)
            return@retry true
        }.catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }

    /**
     * Has no retry or catch, so any exception from updateUserProperties propagates. Whatever that
     * call returns is not passed back to the caller.
     */
    suspend fun updateUserProperty(identity: String) {
        service.updateUserProperties(userPropertiesJson = UserPropertiesJson(welmeTroStatus = identity))
    }

    /**
     * Sends minimum as overdraftEnable and minimumPercentage as overdraftAmount, and leaves both
     * threshold fields and dailyNotification null.
     */
    fun updateAlertFlags(
        accountId: Long,
        minimum: Boolean,
        minimumPercentage: Int
    ): Flow<Result<Unit>> = flow {
        emit(
            alertService.setAccountSetting(
                AccountSettingJson(
                    accountId = accountId,
                    minThreshold = null,
                    maxThreshold = null,
                    dailyNotification = null,
                    overdraftEnable = minimum,
                    overdraftAmount = minimumPercentage,
                )
            )
        )
    }.retry(1) {
        delay(3000L)
        return@retry true
    }.catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }
}
