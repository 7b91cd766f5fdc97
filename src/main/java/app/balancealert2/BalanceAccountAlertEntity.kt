/*
 * Pairs a balance alert with its account and bank, which may be absent.
 */
package app.balancealert2

import app.account.model.AccountWithBankEntity
import com.cysarex.database.entities.notification.AccountBalanceAlertEntity

data class BalanceAccountAlertEntity(
    val accountBalanceAlertEntity: AccountBalanceAlertEntity,
    val accountWithBankEntity: AccountWithBankEntity?
)
