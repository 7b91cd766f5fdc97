package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Whether the daily push is on for one account; the row keeps the account itself for its names.
 */
open class RDailyPushed(
    account: AccountBankTemp? = null,
    isEnable: Boolean = false
) : RealmObject() {
    @PrimaryKey
    var accountId: Long = account?.accountId ?: 0L
    var enable: Boolean = isEnable
    var account: AccountBankTemp? = account

    val isEnable: Boolean get() = enable
    val accountItemId: Long get() = account?.itemId ?: 0L
    val accountName: String? get() = account?.accountName
    val accountBankName: String? get() = account?.bankName

    /** A row whose account is gone can't be shown. */
    val isDataValid: Boolean get() = account != null
}
