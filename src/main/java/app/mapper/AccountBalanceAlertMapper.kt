/*
 * Converts each account setting into one balance alert entity whose id is the account id, so every
 * account has at most one alert row. A missing overdraft flag becomes false and a missing
 * overdraft amount becomes 0.0, while both thresholds are copied unchanged.
 */
package app.mapper

import com.cysarex.database.entities.notification.AccountBalanceAlertEntity
import com.cyrotia.network.dto.notification.AccountSettingJson

class AccountBalanceAlertMapper {

    fun toAccountBalanceAlertEntities(accountSettingList: List<AccountSettingJson>): List<AccountBalanceAlertEntity> {
        return accountSettingList.map { accountSetting ->
            AccountBalanceAlertEntity(
                id = accountSetting.accountId,
                accountId = accountSetting.accountId,
                isOverdraftEnable = accountSetting.overdraftEnable ?: false,
                overdraft = accountSetting.overdraftAmount?.toDouble() ?: 0.0,
                maxThreshold = accountSetting.maxThreshold,
                minThreshold = accountSetting.minThreshold,
            )
        }
    }
}
