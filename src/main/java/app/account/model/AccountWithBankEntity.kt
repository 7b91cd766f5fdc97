package app.account.model

import com.cysarex.database.entities.AccountEntity
import com.cysarex.database.entities.BankEntity

/**
 * Model for [AccountEntity] and [BankEntity]
 */
data class AccountWithBankEntity(
    val accountEntity: AccountEntity,
    val bankEntity: BankEntity?,
)
