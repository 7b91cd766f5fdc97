/*
 * Models feed entries as a closed set of variants, each wrapping a notification, a transaction, a
 * card or rewards. Every variant exposes a dateTime and a string key so callers can handle entries
 * uniformly. Notification and transaction variants take these from the wrapped object. Card
 * variants use the card's sectionDateTime and cardId, and CashbackPotData reads the current clock.
 * Equality and hashing compare only the wrapped values, never key or dateTime.
 */
package app.feed2

import app.transactions.Transaction
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.entity.Notification as AppNotification
import com.cysarex.utils.date.BkDateTime

sealed class FeedItem {

    /**
     * Every subclass defines this as a getter, so it is recomputed on each read rather than
     * stored.
     */
    abstract val dateTime: BkDateTime

    /**
     * Built from a notification id, a transaction id, a card id or the clock, depending on the
     * variant.
     */
    abstract val key: String

    class NotificationData(val notification: AppNotification) : FeedItem() {

        override val dateTime: BkDateTime
            get() = notification.sendAt

        override val key: String
            get() = notification.id.toString()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotificationData) return false

            // Only the wrapped notification is compared; the derived key and dateTime play no
            // part.
            if (notification != other.notification) return false

            return true
        }

        override fun hashCode(): Int {
            return notification.hashCode()
        }

        override fun toString(): String {
            return "NotificationData(notification=$notification)"
        }
    }

    class TransactionAlertCardData(
        val transaction: Transaction,
        val type: TransactionAlertType
    ) : FeedItem() {
        override val dateTime: BkDateTime
            get() = transaction.date.toDateTime()

        override val key: String
            get() = this.transaction.id.toString()

        /**
         * Tells which kind of alert the wrapped transaction is shown as.
         */
        enum class TransactionAlertType {
            RESERVE, CASHBACK_PAYMENT
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TransactionAlertCardData) return false

            // The type takes part in equality, so one transaction shown as RESERVE and as
            // CASHBACK_PAYMENT yields two unequal items.
            if (transaction != other.transaction) return false
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = transaction.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "TransactionAlertCardData(transaction=$transaction, type=$type)"
        }
    }

    class FeedTransactionAlertCardData(
        val transactionAlertCard : FeedCard.TransactionAlertCard,
        val transaction: Transaction
        ) : FeedItem() {
        override val dateTime: BkDateTime
            get() = BkDateTime(transactionAlertCard.sectionDateTime)

        override val key: String
            get() = this.transactionAlertCard.cardId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FeedTransactionAlertCardData) return false

            // Both the card and the transaction must match. Equal cardIds alone do not make two
            // items equal.
            if (transactionAlertCard != other.transactionAlertCard) return false
            if (transaction != other.transaction) return false

            return true
        }

        override fun hashCode(): Int {
            var result = transactionAlertCard.hashCode()
            result = 31 * result + transaction.hashCode()
            return result
        }

        override fun toString(): String {
            return "FeedTransactionAlertCardData(transactionAlertCard=$transactionAlertCard, transaction=$transaction)"
        }


    }

    class BalanceAlertData(val balanceAlertCard: FeedCard.BalanceAlertCard) : FeedItem() {

        override val dateTime: BkDateTime
            get() = BkDateTime(balanceAlertCard.sectionDateTime)

        override val key: String
            get() = this.balanceAlertCard.cardId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BalanceAlertData) return false

            if (balanceAlertCard != other.balanceAlertCard) return false

            return true
        }

        override fun hashCode(): Int {
            return balanceAlertCard.hashCode()
        }

        override fun toString(): String {
            return "BalanceAlertCardData(balanceAlertCard=$balanceAlertCard)"
        }
    }

    class CashbackPotData(val rewards: Rewards) : FeedItem() {
        /**
         * Both getters read the current time, so two reads of dateTime or key on the same item can
         * differ.
         */
        override val dateTime: BkDateTime
            get() = BkDateTime.now()
        override val key: String
            get() = BkDateTime.now().millis.toString()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CashbackPotData) return false

            // Only rewards are compared, so two pots with equal rewards are equal even while their
            // keys differ.
            if (rewards != other.rewards) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes rewards alone, in line with equals.
            return rewards.hashCode()
        }

        override fun toString(): String {
            return "CashbackPotData(rewards=$rewards)"
        }
    }
}
