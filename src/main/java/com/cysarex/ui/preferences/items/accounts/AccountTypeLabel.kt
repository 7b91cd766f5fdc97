/*
 * Gives each AccountType the string resource the account settings show for it. The when lists
 * every constant with no else branch, so a new constant fails to compile until it gets a label
 * here.
 */
package com.cysarex.ui.preferences.items.accounts

import androidx.annotation.StringRes
import com.cysarex.R
import com.cysarex.data.entity.AccountType

/** The name of the account kind as the account settings show it. */
@get:StringRes
val AccountType.label: Int
    get() = when (this) {
        AccountType.CHECKING -> R.string.account_type_checking
        AccountType.SAVINGS -> R.string.account_type_savings
        AccountType.SECURITIES -> R.string.account_type_securities
        AccountType.LIFE_INSURANCE -> R.string.account_type_life_insurance
        AccountType.SHARE_SAVINGS_PLAN -> R.string.account_type_share_savings_plan
        AccountType.CARD -> R.string.account_type_card
        AccountType.LOAN -> R.string.account_type_loan
        AccountType.PENDING -> R.string.account_type_pending
        AccountType.SPECIAL -> R.string.account_type_special
        // The result is a resource id, which callers resolve with getString.
        AccountType.UNKNOWN -> R.string.account_type_unknown
    }
