package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The transaction alert settings as they are kept locally: one row (id 0), the three channels and
 * the debit and credit thresholds with their switches.
 */
open class AlertSettingsRealm(
    isFeed: Boolean = false,
    isMail: Boolean = false,
    isPush: Boolean = false,
    debitThreshold: Double = 0.0,
    isDebitActivated: Boolean = false,
    creditThreshold: Double = 0.0,
    isCreditActivated: Boolean = false
) : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var feed: Boolean = isFeed
    var mail: Boolean = isMail
    var push: Boolean = isPush
    var debitThreshold: Double = debitThreshold
    var debitActivated: Boolean = isDebitActivated
    var creditThreshold: Double = creditThreshold
    var creditActivated: Boolean = isCreditActivated

    val isFeedNotificationEnabled: Boolean get() = feed
    val isMailNotificationEnabled: Boolean get() = mail
    val isPushNotificationEnabled: Boolean get() = push
    val isDebitActivated: Boolean get() = debitActivated
    val isCreditActivated: Boolean get() = creditActivated
}
