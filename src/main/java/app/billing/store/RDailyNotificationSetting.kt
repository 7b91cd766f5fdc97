package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The daily summary settings as they are kept locally: push, mail and whether balances are shown.
 */
open class RDailyNotificationSetting(
    id: Long = 0L,
    isMail: Boolean = false,
    isPush: Boolean = false,
    isShowBalancesEnabled: Boolean = false
) : RealmObject() {
    @PrimaryKey
    var id: Long = id
    var isPushNotificationEnabled: Boolean = isPush
    var isMailNotificationEnabled: Boolean = isMail
    var isShowBalances: Boolean = isShowBalancesEnabled
}
