/*
 * Reads opportunity records that have a linked transaction from the default Realm and turns each
 * into an immutable TransactionOpportunity. That value takes its date from the transaction and its
 * amount from the injected AmountFactory. It exposes the amount only through the AmountSource
 * properties. Each call opens and closes its own Realm instance.
 */
package com.cysarex.data.repository

import com.cysarex.utils.date.BkLocalDate
import app.billing.store.TransactionOpportunity as OpportunityEntity
import io.realm.Realm
import app.billing.AmountFactory
import money.AmountSource
import money.Amount

class BudgetRepository(private val currencyConverter: AmountFactory) {

    fun getOpportunities(): List<TransactionOpportunity> {
        // map is eager, so the whole list is built from live Realm objects before the finally
        // block closes the instance.
        val realm = Realm.getDefaultInstance()
        try {
            return realm
                .where(OpportunityEntity::class.java)
                .isNotNull("transaction")
                .findAll()
                .map { toOpportunity(it) }
        } finally {
            realm.close()
        }
    }


    /**
     * The !! throws on an entity whose transaction is null; getOpportunities only passes entities
     * matched by the isNotNull filter.
     */
    fun toOpportunity(from: OpportunityEntity): TransactionOpportunity {
        return TransactionOpportunity(
            from.id,
            from.isOptimizable,
            from.providerName,
            from.verticale,
            from.transaction!!.bkLocalDate,
            currencyConverter.totalOf(from.transaction!!),
        )
    }

    /**
     * id and amount stay private, so outside code reads the amount only as amountValue and
     * currencyCode.
     */
    data class TransactionOpportunity(
        private val id: Long,
        val isOptimizable: Boolean,
        val providerName: String,
        val verticale: String,
        val date: BkLocalDate,
        private val amount: Amount,
    ) :
        AmountSource {
        override val amountValue: Double
            get() = amount.asDouble()

        override val currencyCode: String
            get() = amount.currencyCode

    }
}
