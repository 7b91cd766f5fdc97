/*
 * Holds a subscription as a Realm object, with its transactions and keywords, and converts it into
 * the data-layer entity. toEntity keeps only transactions that have a category and turns each into
 * a transaction entity through the private helpers. The first kept transaction supplies the
 * category and account id, and the keywords are converted alongside. The end date is stored as a
 * raw string and parsed only when it is read.
 */
package app.billing.store

import app.billing.AmountFactory
import app.billing.MoneyFormatter
import app.period2.PaymentPeriod
import app.realm.RealmSortPair
import app.util.isNotEmptyCollection
import com.cysarex.data.entity.Subscription as SubscriptionEntity
import com.cysarex.data.entity.SubscriptionCategory
import com.cysarex.data.entity.SubscriptionKeyword as SubscriptionKeywordEntity
import com.cysarex.data.entity.SubscriptionTransaction
import com.cysarex.utils.date.BkDateTime
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.Sort
import io.realm.annotations.PrimaryKey

open class Subscription(
        @PrimaryKey open var id: Long = 0,
        open var label: String = "",
        open var frequency: String = "",
        open var transactions: RealmList<Transaction> = RealmList(),
        open var isPro: Boolean = false,
        open var isDeleted: Boolean = false,
        open var isEnded: Boolean = false,
        private var endedAt: String? = null,
        open var keywords: RealmList<SubscriptionKeyword> = RealmList()
) : RealmObject() {
    companion object {
        // Sorted by id descending, with the nested transactions also sorted by id descending
        val REALM_SORT = RealmSortPair(
                RealmSortPair("id", Sort.DESCENDING),
                RealmSortPair("id",
                        Sort.DESCENDING).withPrefix("transactions"))
    }

    /**
     * Only name, type and activated are carried into each entity, so the keyword's own id and
     * subscriptionId are dropped.
     */
    private fun toSubscriptionKeywordEntity(keywords: RealmList<SubscriptionKeyword>): List<SubscriptionKeywordEntity> {
        return keywords.map {
            SubscriptionKeywordEntity(it.name, it.type, it.activated)
        }
    }

    private fun toSubscriptionsCategoryEntity(category: Category): SubscriptionCategory {
        return SubscriptionCategory(category.id, category.parentId, category.isCustom, category.name, category.color,category.icon)
    }
    /**
     * The amount is computed once through totalOf and used both as the raw value and for the
     * formatted text, so the two always agree; the subscription's isPro flag is stamped onto every
     * transaction entity.
     */
    private fun toSubscriptionsTransactionsEntity(transaction: Transaction, isPro: Boolean, currencyConverter: AmountFactory, currencyFormatter: MoneyFormatter): SubscriptionTransaction {
        val amount = currencyConverter.totalOf(transaction)
        return SubscriptionTransaction(transaction.id, isPro, amount, transaction.bkLocalDate, currencyFormatter.format2(amount), transaction.isFuture)
    }

    // Copies the subscription; the keywords are not carried over
    fun copy(
            id: Long = this.id,
            label: String = this.label,
            frequency: String = this.frequency,
            isPro: Boolean = this.isPro,
            transactions: RealmList<Transaction> = this.transactions,
            isDeleted: Boolean = this.isDeleted,
            isEnded: Boolean = this.isEnded,
            endedAt: String? = this.endedAt
    ): Subscription {
        // The transactions default is the same list object as this subscription's, so both
        // instances share it rather than each holding its own.
        return Subscription(id, label, frequency, transactions, isPro, isDeleted, isEnded, endedAt)
    }

    /**
     * Each call parses the stored string into a new BkDateTime, and a null string gives null.
     */
    fun getEndedAt(): BkDateTime? {
        return endedAt?.let { BkDateTime(it) }
    }

    fun setEndedAt(endedAt: String?) {
        this.endedAt = endedAt
    }

    fun toEntity(currencyConverter: AmountFactory, currencyFormatter: MoneyFormatter): SubscriptionEntity? {
        // Transactions without a category are discarded before anything else: with three
        // transactions and one uncategorised, the entity gets two.
        val transactions = transactions.filter { it.hasCategory() }
        return if (isNotEmptyCollection(transactions)) {
            // Category and account id are taken from the first kept transaction only, so the
            // categories of later transactions are not consulted.
            SubscriptionEntity(id, label, PaymentPeriod(frequency),
                    transactions.map { toSubscriptionsTransactionsEntity(it, isPro, currencyConverter, currencyFormatter) },
                    toSubscriptionsCategoryEntity(transactions[0].category!!),
                    transactions[0].accountId, isPro, isDeleted, isEnded, getEndedAt(), toSubscriptionKeywordEntity(keywords))
        } else {
            // Returned when no transaction has a category, including when the list is empty, so
            // callers must handle null.
            null
        }
    }
}
