/*
 * Declares suspend operations for user settings. Balance, daily and transaction notification
 * settings, widget resources and profile settings each have a getter and a setter, while account
 * settings and alerts can only be written. Getters return the decoded settings in a Result, and
 * setters return Result<Unit>, which reports only success or failure.
 */
package api

import com.cyrotia.network.dto.alert.AlertJson
import com.cyrotia.network.dto.notification.AccountSettingJson
import com.cyrotia.network.dto.notification.BalanceNotificationSettingJson
import com.cyrotia.network.dto.notification.DailyNotificationSettingJson
import com.cyrotia.network.dto.notification.TransactionNotificationSettingJson
import com.cyrotia.network.dto.user.UserProfileSettingsInputJson
import com.cyrotia.network.dto.user.UserProfileSettingsOutputJson
import com.cyrotia.network.dto.user.WidgetsResourcesJson

interface SettingsApi {
    suspend fun getBalanceNotificationSettings(): Result<BalanceNotificationSettingJson>

    suspend fun getWidgetsResources(): Result<WidgetsResourcesJson>

    suspend fun getDailyNotificationSettings(): Result<DailyNotificationSettingJson>

    suspend fun getTransactionNotificationSettings(): Result<TransactionNotificationSettingJson>

    /**
     * Profile settings are read as an output type but written through setUserProfileSettings with
     * a separate input type, so the two shapes may differ.
     */
    suspend fun getUserProfileSettings(): Result<UserProfileSettingsOutputJson>

    suspend fun setAccountSetting(setting: AccountSettingJson): Result<Unit>

    suspend fun setAlert(alert: AlertJson): Result<Unit>

    suspend fun setBalanceNotificationSettings(settings: BalanceNotificationSettingJson): Result<Unit>

    suspend fun setWidgetsResources(setting: WidgetsResourcesJson): Result<Unit>

    suspend fun setDailyNotificationSettings(settings: DailyNotificationSettingJson): Result<Unit>

    suspend fun setTransactionNotificationSettings(settings: TransactionNotificationSettingJson): Result<Unit>

    suspend fun setUserProfileSettings(settings: UserProfileSettingsInputJson): Result<Unit>
}
