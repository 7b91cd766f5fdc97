/*
 * Holds one refund link: an identifier, the transaction id it concerns, and an amount in a
 * currency, exposed to money code through AmountSource.
 */
package app.transactions

import money.AmountSource

class Refund(
    val identifier: String,
    val idTransaction: Long,
    val amount: Double,
    val currency: String
) : AmountSource {
    override val amountValue: Double
        get() = amount
    override val currencyCode: String
        get() = currency

    /**
     * Equal only when all four fields match; amount is compared with compareTo rather than ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Refund) return false

        if (identifier != other.identifier) return false
        if (idTransaction != other.idTransaction) return false
        if (amount.compareTo(other.amount) != 0) return false
        if (currency != other.currency) return false

        return true
    }

    /**
     * Hashes the same four fields that equals checks, so equal refunds share a hash.
     */
    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + idTransaction.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    override fun toString(): String {
        return "Refund(identifier=$identifier, idTransaction=$idTransaction, amount=$amount, currency=$currency)"
    }
}
