package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The balance alert channels as they are kept locally: one boolean per channel (push, mail, feed
 * and stories), in one row.
 */
open class RBalanceNotificationSetting(
    coachFeed: Boolean = false,
    email: Boolean = false,
    pushNotification: Boolean = false
) : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var push: Boolean = pushNotification
    var mail: Boolean = email
    var feed: Boolean = coachFeed
    var stories: Boolean = false
}
