/*
 * The settings API is injected lazily from Koin. Each read wraps a suspend call in rxSingle, maps
 * the JSON into an app entity and exposes it as a one-item Observable. Each save maps an entity
 * into JSON and wraps the call in rxCompletable. getOrThrow turns a failed result into an
 * exception, which the Rx wrapper passes on as the error signal.
 */
package app.period2

import api.SettingsApi
import app.data.result.NullableValue
import com.cysarex.data.entity.DailyNotificationSetting
import com.cysarex.data.entity.TransactionNotificationSetting
import com.cyrotia.network.dto.notification.AccountSettingJson
import com.cyrotia.network.dto.notification.DailyNotificationSettingJson
import com.cyrotia.network.dto.notification.TransactionNotificationSettingJson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The server side of the alert settings: each read emits the server's settings once, each save
 * completes when the server has taken the change. A failed call ends the stream with its error.
 */
class NotificationRequestFactory : KoinComponent {

    /**
     * inject is lazy, so the API is first resolved inside a request block at subscription time,
     * and Koin must already hold a SettingsApi then.
     */
    private val settingsApi: SettingsApi by inject()

    /**
     * rxSingle is cold: every subscription runs its own request, and toObservable emits that one
     * value and then completes.
     */
    fun requestDailyNotificationSettings(): Observable<NullableValue<DailyNotificationSetting>> =
        rxSingle {
            // A failed result is rethrown here, and the stream ends with that error instead of
            // emitting.
            val json = settingsApi.getDailyNotificationSettings().getOrThrow()
            // The arguments are positional, in the order email, push, show balances, so they must
            // follow DailyNotificationSetting's constructor.
            NullableValue.of(DailyNotificationSetting(json.isEmail, json.isPushNotification, json.isShowBalances))
        }.toObservable()

    fun requestTransactionNotificationSettings(): Observable<NullableValue<TransactionNotificationSetting>> =
        rxSingle {
            val json = settingsApi.getTransactionNotificationSettings().getOrThrow()
            // A missing threshold becomes 0.0, so the caller cannot tell an absent threshold from
            // a zero one.
            NullableValue.of(
                TransactionNotificationSetting(
                    isFeed = json.coachFeed,
                    isMail = json.email,
                    isPush = json.pushNotification,
                    debitThreshold = json.debitThreshold ?: 0.0,
                    isDebitActivated = json.debitActivated,
                    creditThreshold = json.creditThreshold ?: 0.0,
                    isCreditActivated = json.creditActivated,
                )
            )
        }.toObservable()

    /**
     * The coach-feed flag comes from notificationMethods.feed, while email, balances and push are
     * read from top-level fields of the entity.
     */
    fun createDailySaveRequest(data: DailyNotificationSetting): Completable =
        rxCompletable {
            settingsApi.setDailyNotificationSettings(
                DailyNotificationSettingJson(
                    isCoachFeed = data.notificationMethods.feed,
                    isEmail = data.isMail,
                    isShowBalances = data.isShowBalancesEnabled,
                    isPushNotification = data.isPush,
                )
            ).getOrThrow()
        }

    /**
     * Only the account id and the daily flag carry values; the threshold and overdraft fields are
     * sent as null.
     */
    fun createAccountSaveRequest(accountId: Long, isDailyNotificationEnabled: Boolean): Completable =
        rxCompletable {
            settingsApi.setAccountSetting(
                AccountSettingJson(
                    accountId = accountId,
                    maxThreshold = null,
                    minThreshold = null,
                    dailyNotification = isDailyNotificationEnabled,
                    overdraftEnable = null,
                    overdraftAmount = null,
                )
            ).getOrThrow()
        }

    /**
     * This mirrors the read mapping, and thresholds are sent as they are, so a 0.0 that came from
     * a missing value goes back to the server as 0.0.
     */
    fun createTransactionSaveRequest(data: TransactionNotificationSetting): Completable =
        rxCompletable {
            settingsApi.setTransactionNotificationSettings(
                TransactionNotificationSettingJson(
                    coachFeed = data.isFeed,
                    email = data.isMail,
                    pushNotification = data.isPush,
                    debitThreshold = data.debitThreshold,
                    debitActivated = data.isDebitActivated,
                    creditThreshold = data.creditThreshold,
                    creditActivated = data.isCreditActivated,
                )
            ).getOrThrow()
        }
}
