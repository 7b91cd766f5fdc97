package app.billing.store

import com.cysarex.utils.date.BkDateTime
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.YearMonth

/**
 * The balance of one account at one date, as it is kept locally, with the month it belongs to and
 * when it was last updated.
 */
open class RBalanceHistory : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var accountId: Long = 0
    var balance: Double = 0.0
    var yearMonth: YearMonth = YearMonth()
    var date: BkDateTime = BkDateTime.now()
    var updatedAt: BkDateTime = BkDateTime.now()
}
