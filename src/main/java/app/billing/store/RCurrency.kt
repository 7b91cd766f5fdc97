package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A currency as it is kept locally: its ISO code, its exchange rate from the euro and when that
 * rate was last updated (epoch millis).
 */
open class RCurrency : RealmObject() {
    @PrimaryKey
    var isoCode: String = ""
    var exchangeRateFromEur: Double = 0.0
    var updatedAt: Long = 0
}
