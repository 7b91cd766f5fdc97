/*
 * Stores one refund as a Realm object keyed by its identifier string. The transaction id, amount
 * and currency are set through the constructor or the open accessors.
 */
package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The defaults give a no-argument constructor, but the key has no generated default, so callers
 * supply the identifier.
 */
open class Refund (identifier: String = "", idTransaction: Long = 0, amount: Double = 0.0, currency: String = "")
    : RealmObject()  {

    @PrimaryKey
    private lateinit var identifier: String
    private var idTransaction: Long = 0
    private var amount: Double = 0.0
    private var currency: String = ""

    init {
        this.identifier = identifier
        this.idTransaction = idTransaction
        this.amount = amount
        this.currency = currency
    }

    open fun getIdentifier(): String = identifier
    open fun setIdentifier(i: String) {
        this.identifier = i
    }

    open fun getIdTransaction(): Long = idTransaction
    open fun setIdTransaction(id: Long) { this.idTransaction = id }

    open fun getAmount(): Double = amount
    open fun setAmount(d: Double) {this.amount = d}

    open fun getCurrency(): String = currency
    open fun setCurrency(c: String) { this.currency = c }

    /**
     * Returns only the amount and drops the currency and ids; for example, an amount of 12.5
     * prints "12.5".
     */
    override
    fun toString(): String {
        return getAmount().toString()
    }

}
