package com.cysarex.ui.preferences.items.accounts

import com.cysarex.data.entity.AccountWithBank

/**
 * Rows of the account preferences list; PreferenceAccount allows a null account, DetailAccount
 * always has one.
 */
sealed class PreferenceEditData {
    data class PreferenceAccount(
        val accountWithBank: AccountWithBank?,
        val itemPaused: Boolean,
        val isAutoScaEnable: Boolean
    ) : PreferenceEditData()

    data class DetailAccount(val accountWithBank: AccountWithBank) : PreferenceEditData()
}
