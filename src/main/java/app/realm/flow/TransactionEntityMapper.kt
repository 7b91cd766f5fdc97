/*
 * Turns stored billing transactions into app Transaction models, reading the
 * hide-internal-transfer setting from encrypted preferences, totalling amounts through the
 * AmountFactory, formatting them with the MoneyFormatter and resolving a credit offer.
 * mapTransactions runs the single-item mapping on each element with one shared credit.
 */
package app.realm.flow

import app.billing.AmountFactory
import app.billing.MoneyFormatter
import app.transactions.Refund
import app.transactions.Transaction
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import credit.Credit
import money.Amount

class TransactionEntityMapper(
    private val currencyConverter: AmountFactory,
    private val currencyFormatter: MoneyFormatter,
    private val preferences: EncryptedPreferences,
){

    fun mapTransaction(transactionEntity: app.billing.store.Transaction, credit: Credit?): Transaction {
        // The setting is read again on every call, so mapping a list reads it once per element.
        val hideInternalTransfer = preferences.getBoolean(Entry.USER_SETTINGS_HIDE_INTERNAL_TRANSFER)
        val amount = currencyConverter.totalOf(transactionEntity)
        // The offer is resolved from the raw entity amount, not the converted total; a null credit
        // gives NOT_ELIGIBLE.
        val offer = credit?.resolveCreditType(transactionEntity.amount)
            ?: Credit.Offer.NOT_ELIGIBLE
        // Cashback takes the converted total's currency; without cashback it stays null, so null
        // is passed as its formatted text.
        val cashback = transactionEntity.cashbackAmount?.let {
            currencyConverter.totalOf(Amount(it.toDouble(), amount.currency))
        }
        // Both refund lists are copied field by field into Refund models, keeping their order.
        val refunding = transactionEntity.refunding.map {
            Refund(it.getIdentifier(), it.getIdTransaction(), it.getAmount(), it.getCurrency())
        }
        val refundBy = transactionEntity.refundBy.map {
            Refund(it.getIdentifier(), it.getIdTransaction(), it.getAmount(), it.getCurrency())
        }
        return transactionEntity.toEntity(
            amount,
            currencyFormatter.format(amount),
            cashback?.let { currencyFormatter.format(it) },
            hideInternalTransfer,
            true,
            offer,
            refunding,
            refundBy,
        )
    }

    fun mapTransactions(
        fromList: List<app.billing.store.Transaction>,
        credit: Credit?
    ): List<Transaction> {
        return fromList.map {
            mapTransaction(it, credit)
        }
    }
}
