package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A premium product as it is kept locally, field for field as the store lists it.
 */
open class RProduct : RealmObject() {
    @PrimaryKey
    var id: Long? = null
    var order: Long? = null
    var identifier: String? = null
    var duration: String? = null
    var price: Double? = null
    var type: String? = null
    var trialPeriodDays: Long? = null
    var currency: String? = null
    var discount: Int? = null
    var promoPrice: Double? = null
}
