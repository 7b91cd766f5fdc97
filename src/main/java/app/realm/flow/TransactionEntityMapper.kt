package app.realm.flow

import app.billing.AmountFactory
import app.billing.MoneyFormatter
import app.transactions.Refund
import app.transactions.Transaction
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import credit.Credit
import money.Amount

/**
 * Converts stored transactions into app-level Transaction values, formatting amounts and attaching
 * credit offer and refund links.
 */
class TransactionEntityMapper(
    private val currencyConverter: AmountFactory,
    private val currencyFormatter: MoneyFormatter,
    private val preferences: EncryptedPreferences,
){

    fun mapTransaction(from: store.Transaction, credit: Credit?): Transaction {
        val hideInternalTransfer = preferences.getBoolean(Entry.USER_SETTINGS_HIDE_INTERNAL_TRANSFER)
        val amount = currencyConverter.totalOf(from)
        // With no credit, the offer falls back to NOT_ELIGIBLE, so the result never carries a null
        // offer.
        val offer = credit?.resolveCreditType(from.amount)
            ?: Credit.Offer.NOT_ELIGIBLE
        // Cashback uses the currency of the computed total; a null cashbackAmount leaves cashback
        // and its formatted text null.
        val cashback = from.cashbackAmount?.let {
            currencyConverter.convert(Amount(it.toDouble(), amount.currency))
        }
        val refunding = from.refunding.map {
            Refund(it.identifier, it.idTransaction, it.amount, it.currency)
        }
        val refundBy = from.refundBy.map {
            Refund(it.identifier, it.idTransaction, it.amount, it.currency)
        }
        return from.toEntity(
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

    /**
     * The hide-internal-transfer preference is read again for each transaction.
     */
    fun mapTransactions(
        fromList: List<store.Transaction>,
        credit: Credit?
    ): List<Transaction> {
        return fromList.map {
            mapTransaction(it, credit)
        }
    }
}
