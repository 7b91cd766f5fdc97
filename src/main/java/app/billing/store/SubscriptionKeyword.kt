/*
 * A Realm-stored keyword tied to a subscription through subscriptionId, keyed by string id,
 * activated by default.
 */
package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SubscriptionKeyword(
    @PrimaryKey open var id: String = "",
    var subscriptionId: Long = 0,
    var name: String = "",
    var type: String = "",
    var activated: Boolean = true
): RealmObject()
