/*
 * Groups the transactions of one date with their total and a future flag, and derives a converted
 * total whenever an exchange rate is assigned.
 */
package app.transactions

import com.cysarex.utils.date.BkLocalDate
import money.Amount

class TransactionByDate(
    val date: BkLocalDate,
    val transactions: List<Transaction>,
    val totalAmount: Amount,
    val isFuture: Boolean
) {
    /**
     * Read-only from outside; it changes only through the exchangeRate setter.
     */
    var convertedTotal: Amount? = null
        private set
    var exchangeRate: Amount? = null
        set(value) {
            // Setting null also resets convertedTotal to null.
            field = value
            convertedTotal = value?.plusLegacy(totalAmount)
        }

    /**
     * Ignores exchangeRate and convertedTotal, so groups that differ only in conversion compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionByDate) return false

        if (date != other.date) return false
        if (transactions != other.transactions) return false
        if (totalAmount != other.totalAmount) return false
        if (isFuture != other.isFuture) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + transactions.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + isFuture.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransactionByDate(date=$date, transactions=$transactions, totalAmount=$totalAmount, isFuture=$isFuture)"
    }
}
