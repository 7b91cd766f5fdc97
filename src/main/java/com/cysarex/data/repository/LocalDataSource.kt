package com.cysarex.data.repository

import app.billing.AmountFactory
import app.billing.MoneyFormatter
import app.billing.store.Subscription
import app.billing.store.SubscriptionKeyword
import app.billing.store.Transaction
import app.data.result.ResultSource
import app.period2.PaymentPeriod
import app.realm.RealmExecutor
import app.realm.RealmExecutor.executeTransaction
import app.util.ErrorReporter
import util.isNotEmptyCollection
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.data.repository.SubscriptionsJson
import com.cysarex.data.repository.SubscriptionsTransactionsJson
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmResults
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

class LocalDataSource(
    private val composer: ResultSource,
    private val currencyConverter: AmountFactory,
    private val currencyFormatter: MoneyFormatter,
    private val preferences: EncryptedPreferences
) {

    fun observeSubscriptions(): Flow<List<com.cysarex.data.entity.Subscription>> {
        // A subscription is kept when any linked transaction's account matches these conditions.
        return Realm.getDefaultInstance()
            .where(Subscription::class.java)
            .equalTo("isDeleted", false)
            .equalTo("transactions.account.isSelected", true)
            .equalTo("transactions.account.isHidden", false)
            .findAllAsync()
            .loadedValidFlowable()
            .asFlow()
            .map { convertResults(it) }
    }

    fun getTransactionIds(subscriptionId: Long): RealmList<Transaction>? {
        return Realm.getDefaultInstance()
            .where(Subscription::class.java)
            .equalTo("id", subscriptionId)
            .findFirst()
            ?.transactions
    }

    fun getTransactionsUpdatedAt(): BkDateTime? {
        return if (preferences.contains(Entry.SUBSCRIPTIONS_UPDATED_AT)) {
            val date = preferences.getString(Entry.SUBSCRIPTIONS_UPDATED_AT)
            // The value was written with BkDateTime.toString() in saveUpdatedAt.
            BkDateTime(date)
        } else null
    }

    fun hasTransaction(transactionId: Long): Boolean {
        val realm = Realm.getDefaultInstance()
        val hasTransaction = realm.where(Subscription::class.java)
            .equalTo("transactions.id", transactionId)
            .findFirst() != null
        realm.close()
        // Ids recorded by markSubscriptionCreated count as known until the next saveTransactions clears them.
        return if (hasTransaction) true
        else getCreatedTransactionIds()?.contains(transactionId) ?: false
    }

    fun markSubscriptionEnded(recurringTransactionId: Long, endedAt: BkDateTime) {
        executeTransaction {
            it.where(Subscription::class.java)
                .equalTo("id", recurringTransactionId)
                .findFirst()
                ?.let {
                    it.isEnded = true
                    it.setEndedAt(endedAt.toString())
                }
        }
    }

    fun saveSubscriptions(subscriptions: List<SubscriptionsJson>?) {
        if (subscriptions == null) {
            // A null list is reported and nothing is written.
            ErrorReporter.onError(NullPointerException("recurringTransaction list is null"))
            return
        }

        executeTransaction {
            for (subscription in subscriptions) {
                // Subscriptions flagged as deleted are removed locally rather than stored with the
                // flag.
                if (subscription.isDeleted) {
                    deleteSubscription(it, subscription.id)
                } else {
                    it.copyToRealmOrUpdate(toRealmSubscription(subscription, it))
                }
            }
        }
    }

    fun saveTransactions(subscriptionsTransactions: List<SubscriptionsTransactionsJson>, updatedAt: BkDateTime?) {
        // A null updatedAt is reported, but the transactions are still saved.
        if (updatedAt == null) ErrorReporter.onError(NullPointerException("updatedAt is null"))

        val recurringTransactions = subscriptionsTransactions.groupBy { it.subscriptionId }
        executeTransaction { realm ->
            for ((id, recurringTransactionTransactions) in recurringTransactions) {
                realm.where(Subscription::class.java)
                    .equalTo("id", id)
                    .findFirst()
                    ?.run {
                        // Union of the incoming non-deleted ids and the ids already linked to this
                        // subscription that are not marked deleted in the incoming data.
                        // Duplicates are removed later by distinct() in
                        // findTransactionsByIds.
                        val newTransactionIds = mutableListOf<Long>().apply {
                            addAll(
                                recurringTransactionTransactions
                                    .filter { !it.isDeleted }
                                    .map { it.id }
                            )
                            addAll(
                                this@run.transactions.map { it.id }
                                    .filter { linkedId ->
                                        recurringTransactionTransactions.none { it.isDeleted && it.id == linkedId }
                                    }
                            )
                        }
                        val newTransactions = mutableListOf<Transaction>().apply {
                            // The query is skipped when there are no ids to look up.
                            if (newTransactionIds.distinct().isNotEmptyCollection()) {
                                // Only ids that match a stored Transaction come back, so the list
                                // can be shorter than the id list. Its order follows the query,
                                // not the id order.
                                addAll(findTransactionsByIds(realm, newTransactionIds))
                            }
                        }

                        // A subscription without any remaining transaction is removed
                        if (newTransactions.isEmpty()) {
                            deleteSubscription(realm, this.id)
                            return@run
                        }

                        this.transactions.run {
                            clear()
                            addAll(newTransactions)
                        }
                    }
            }

            // The stored timestamp only moves forward. When nothing is stored and updatedAt is
            // null, saveUpdatedAt(null) removes the entry.
            val lastUpdatedAt = getTransactionsUpdatedAt()
            if (lastUpdatedAt == null || updatedAt?.isAfter(lastUpdatedAt) == true) {
                saveUpdatedAt(updatedAt)
            }
        }
        // A sync resets the created flag and drops the ids recorded by markSubscriptionCreated.
        saveCreated(false)
        saveCreatedTransactionIds(null)
    }

    fun saveUpdatedAt(updatedAt: BkDateTime?) {
        if (updatedAt == null) {
            preferences.remove(Entry.SUBSCRIPTIONS_UPDATED_AT)
        } else {
            preferences.putString(Entry.SUBSCRIPTIONS_UPDATED_AT, updatedAt.toString())
        }
    }

    fun markSubscriptionCreated(transactionId: Long) {
        // The same id can be appended more than once.
        saveCreated(true)
        saveCreatedTransactionIds((getCreatedTransactionIds()?.toMutableList() ?: mutableListOf<Long>()).apply {
            add(transactionId)
        })
    }

    private fun getCreatedTransactionIds(): List<Long>? {
        // An empty list is returned when the entry is absent. A stored entry may still read back
        // as null.
        return if (preferences.contains(Entry.SUBSCRIPTION_CREATED_TRANSACTION_IDS)) preferences.getLongList(Entry.SUBSCRIPTION_CREATED_TRANSACTION_IDS)
        else emptyList()
    }

    private fun saveCreatedTransactionIds(createdIds: List<Long>?) {
        if (createdIds == null) {
            preferences.remove(Entry.SUBSCRIPTION_CREATED_TRANSACTION_IDS)
        } else {
            preferences.putList(Entry.SUBSCRIPTION_CREATED_TRANSACTION_IDS, createdIds)
        }
    }

    private fun saveCreated(created: Boolean) {
        preferences.putBoolean(Entry.SUBSCRIPTION_CREATED, created)
    }

    private fun toRealmSubscription(subscription: SubscriptionsJson, realm: Realm): Subscription {
        // The JSON carries no transactions, so the existing links are reused. Otherwise
        // copyToRealmOrUpdate would replace them with an empty list.
        val realmTransactions = realm.where(Subscription::class.java)
            .equalTo("id", subscription.id)
            .findFirst()
            ?.transactions
            ?: RealmList<Transaction>()

        return Subscription().also {
            it.id = subscription.id
            it.label = subscription.label
            it.frequency = subscription.frequency
            it.isDeleted = subscription.isDeleted
            it.isEnded = subscription.isEnded
            it.setEndedAt(subscription.endedAt?.toString())
            it.transactions = realmTransactions

            it.keywords = subscription.keywords
                ?.map {
                    // The key is the subscription id followed by the name. Id 12 with name "net"
                    // gives "12net". A null name gives "12null" in the key but "" in the name
                    // field.
                    SubscriptionKeyword(
                        "${subscription.id}${it.name}",
                        subscription.id,
                        it.name.orEmpty(),
                        it.type.orEmpty(),
                        it.activated ?: true
                    )
                }
                .orEmpty()
                .let { RealmExecutor.toRealmList(it) }
        }

    }
    private fun convertResults(it: List<Subscription>): List<com.cysarex.data.entity.Subscription> {
        // Deleted rows are filtered again here. Rows whose toEntity returns null are dropped.
        return it.filter { !it.isDeleted }
            .mapNotNull { it.toEntity(currencyConverter, currencyFormatter) }
    }

    fun deleteById(subscriptionId: Long) {
        executeTransaction {
            deleteSubscription(it, subscriptionId)
        }
    }

    private fun deleteSubscription(it: Realm, subscriptionId: Long) {
        it.where(Subscription::class.java)
            .equalTo("id", subscriptionId)
            .findFirst()
            ?.deleteFromRealm()
    }

    private fun findTransactionsByIds(it: Realm, newTransactionIds: MutableList<Long>): RealmResults<Transaction> {
        return it.where(Transaction::class.java)
            .`in`("id", newTransactionIds.distinct().toTypedArray())
            .findAll()
    }

    fun savePeriod(subscriptionId: Long, period: PaymentPeriod) {
        executeTransaction {
            it.where(Subscription::class.java)
                .equalTo("id", subscriptionId)
                .findFirst()
                ?.frequency = period.period.toString()
        }
    }

    fun saveKeywords(subscriptionId: Long, keywords: List<String>) {
        executeTransaction {
            // Existing keyword rows are deleted first. clear() below only unlinks them, which
            // would leave them stored.
            it.where(SubscriptionKeyword::class.java)
                .equalTo("subscriptionId", subscriptionId)
                .findAll()
                .deleteAllFromRealm()

            it.where(Subscription::class.java)
                .equalTo("id", subscriptionId)
                .findFirst()
                ?.keywords
                ?.run {
                    clear()
                    addAll(keywords.map {
                        // Keys use the same id-plus-name format as toRealmSubscription. User-set
                        // keywords get the type "USER" and start activated.
                        SubscriptionKeyword("$subscriptionId$it", subscriptionId, it, "USER", true)
                    })
                }
        }
    }

    fun findLatestTransaction(subscriptionId: Long): Transaction? {
        // Sorted ascending by date, so the last one is the latest. The result is null when the
        // subscription is missing or has no transactions.
        return getTransactionIds(subscriptionId)
            ?.sortedBy { it.date }
            ?.lastOrNull()
    }

    fun getSubscription(subscriptionId: Long): com.cysarex.data.entity.Subscription? =
        Realm.getDefaultInstance().use { realm ->
            realm.where(Subscription::class.java)
                .equalTo("id", subscriptionId)
                .findFirst()
                ?.toEntity(
                    currencyConverter,
                    currencyFormatter
                )
        }

    fun findFrequency(subscriptionId: Long): String? = Realm.getDefaultInstance().use { realm ->
        realm.where(Subscription::class.java)
            .equalTo("id", subscriptionId)
            .findFirst()
            ?.frequency
    }


    fun getSubscriptionLabel(subscriptionId: Long): String? = Realm.getDefaultInstance().use { realm ->
        realm.where(Subscription::class.java)
            .equalTo("id", subscriptionId)
            .findFirst()
            ?.label
    }

    fun isSubscriptionEnded(subscriptionId: Long): Boolean = Realm.getDefaultInstance().use { realm ->
        realm.where(Subscription::class.java)
            .equalTo("id", subscriptionId)
            .findFirst()
            ?.isEnded ?: false
    }

    fun getTransaction(subscriptionId: Long): Transaction? = findLatestTransaction(subscriptionId)

    fun markTransactionsIncluded(subscriptionId: Long) {
        // The ids recorded by markSubscriptionCreated were waiting to be sent; once the backend
        // has them they are no longer kept locally.
        saveCreatedTransactionIds(null)
    }

    fun subscriptionsFlow() =
        Realm.getDefaultInstance()
            .where(Subscription::class.java)
            .equalTo("isDeleted", false)
            .equalTo("transactions.account.isSelected", true)
            .equalTo("transactions.account.isHidden", false)
            .findAllAsync()
            .loadedValidFlowable()
            .map { convertResults(it) }
            .let { composer.fromSingleList(it) }
}

private fun <E : RealmModel> RealmResults<E>.loadedValidFlowable(): Flowable<RealmResults<E>> =
    Flowable.fromPublisher(asFlowable().filter { it.isLoaded && it.isValid })
