package realm

import java.util.Date

/**
 * Holds the date after which locally cached data counts as expired.
 */
class ExpiryStore {

    @Volatile
    private var expiryDate: Date? = null

    fun setExpiryDate(date: Date) {
        expiryDate = date
    }

    fun getExpiryDate(): Date? = expiryDate

    /**
     * With no date recorded yet nothing counts as expired.
     */
    fun isExpired(now: Date = Date()): Boolean = expiryDate?.before(now) ?: false
}
