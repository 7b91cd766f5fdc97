/*
 * Keeps a temporary Realm row per account, flattening the account and its bank's id, name and logo
 * into one object keyed by account id. The secondary constructor fills it from an AccountWithBank
 * and falls back to 0 and empty strings when no bank is attached. The companion holds field names
 * as string constants.
 */
package com.cysarex.data.local.model

import com.cysarex.data.entity.AccountWithBank
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, so Kotlin also generates the no-argument constructor Realm needs.
 * Since type stores only an enum ordinal, reordering that enum changes the meaning of rows already
 * stored.
 */
open class RAccountBankTemp(
    @PrimaryKey
    var accountId: Long = 0,
    var accountName: String = "",
    var amount: Double = 0.0,
    var currencyCode: String = "",
    var bankId: Long = 0,
    var bankName: String = "",
    var bankLogo: String = "",
    var isPro: Boolean = false,
    var itemId: Long = 0,
    var statusCode: Int = 0,
    var isHidden: Boolean = false,
    var isSelected: Boolean = false,
    var type: Int = 0
) : RealmObject() {
    /**
     * The isPro slot takes account.isSavings, statusCode takes the status value, isSelected takes
     * usedForAnalysis (the account selection), and type takes the ordinal of the account type.
     */
    constructor(accountWithBank: AccountWithBank) :
            this(
                accountWithBank.account.id,
                accountWithBank.account.name,
                accountWithBank.account.amountValue,
                accountWithBank.account.currencyCode,
                accountWithBank.bank?.id ?: 0L,
                accountWithBank.bank?.name.orEmpty(),
                accountWithBank.bank?.logoUrlHome.orEmpty(),
                accountWithBank.account.isSavings,
                accountWithBank.account.itemId,
                accountWithBank.account.status.value,
                accountWithBank.account.isHidden,
                accountWithBank.account.usedForAnalysis,
                accountWithBank.account.type.ordinal
            )

    /**
     * Most of these strings spell a property name exactly, so renaming such a property without its
     * constant breaks name-based field lookups.
     */
    companion object {
        const val ID = "accountId"
        const val NAME = "accountName"
        const val AMOUNT = "amount"
        const val BANK = "bank"
        const val IS_PRO = "isPro"
        const val ITEM_ID = "itemId"
        const val STATUS_CODE = "statusCode"
        const val IS_SELECTED = "isSelected"
        const val IS_HIDDEN = "isHidden"
        const val TYPE = "type"
    }
}
