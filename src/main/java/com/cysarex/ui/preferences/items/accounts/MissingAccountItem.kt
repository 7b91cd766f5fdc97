package com.cysarex.ui.preferences.items.accounts

import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.AccountWithBank

/**
 * An account found missing, delivered as a ConsumableEvent.Path so it can be handled as an event.
 */
sealed class MissingAccountItem : ConsumableEvent.Path {
    data class AccountMissing(val accountWithBank: AccountWithBank) : MissingAccountItem()
}
