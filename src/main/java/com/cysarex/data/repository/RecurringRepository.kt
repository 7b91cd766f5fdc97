package com.cysarex.data.repository

import com.cysarex.utils.ErrorMappingUtils
import com.cysarex.utils.Resource
import com.cysarex.utils.collectToList
import com.cysarex.utils.date.BkDateTime
import com.cysarex.data.repository.SubscriptionsTransactionsJson
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.period2.PaymentPeriod
import api.response.UriResponse
import app.data.result.ResultSource

/**
 * Provides unified interface for subscriptions operations
 */
class RecurringRepository internal constructor(
        private val remoteDataSource: SubscriptionRepository,
        private val localDataSource: LocalDataSource,
        private val composer: ResultSource
) {
    /**
     * syncs localDataSource subscriptions and subscriptions transactions with remoteDataSource backend.
     * 1) loads updated subscriptions list and stores to the localDataSource
     * 2) loads updated transactions list and stores to the localDataSource
     */
    fun syncSubscriptions(): Flow<Resource<List<Resource<UriResponse<SubscriptionsTransactionsJson>>>>> {
        // map saves the subscriptions, flatMap chains the transactions request and doOnNext saves each page
        return remoteDataSource.getSubscriptions().map { localDataSource.saveSubscriptions(it.resources) }
                .flatMap {
                    // The transactions request runs only after the subscriptions list is saved,
                    // and reads the last stored update time so only newer transactions are
                    // fetched; the saved updatedAt becomes the next sync's starting point.
                    remoteDataSource.getSubscriptionsTransactions(localDataSource.getTransactionsUpdatedAt())
                            .doOnNext { localDataSource.saveTransactions(it.resources, it.updatedAt) }
                }
                .let { composer.fromObservable(it).collectToList() }
                .map { Resource.success(it) }
    }

    /**
     * Informs the backend about new subscription related to the transaction.
     * As soon as call succeeded we mark the subscription as created locally.
     */
    fun updateRecurringTransfer(accountId: Long, subscriptionId: Long, label: String, transactionDate: BkDateTime): Observable<Resource<Void>> {
        // The local created flag is set only on success, so local state never claims a
        // subscription the backend rejected.
        return remoteDataSource.createSubscription(accountId, subscriptionId, label, transactionDate).doOnComplete {
            localDataSource.markSubscriptionCreated(subscriptionId)
        }.let {
            // Every write below goes through the same composer, so callers always receive a
            // Resource wrapping the request outcome.
            composer.fromRequest(it)
        }
    }

    /**
     * Informs the backend of existing subscription that before we saved some transactions related to this subscription.
     * As soon as call succeeded we mark those transactions as they have been sent already.
     */
    fun includeTransactions(accountId: Long, subscriptionId: Long): Observable<Resource<Void>> {
        // With no stored ids the request still goes out with an empty list.
        val transactionIds = localDataSource.getTransactionIds(accountId) ?: emptyList()
        return remoteDataSource.includeTransactions(accountId, subscriptionId, transactionIds).doOnComplete {
            // Local transactions are marked included only after the backend accepts them, so a
            // failed call leaves them pending for a later attempt.
            localDataSource.markTransactionsIncluded(accountId)
        }.let {
            composer.fromRequest(it)
        }
    }

    fun updateSubscriptionPeriod(accountId: Long, subscriptionId: Long, period: PaymentPeriod): Observable<Resource<Void>> {
        return remoteDataSource.updateSubscriptionPeriod(accountId, subscriptionId, period).doOnComplete {
            // The period is saved per account, not per subscription, and only after the backend
            // confirms it.
            localDataSource.savePeriod(accountId, period)
        }.let {
            composer.fromRequest(it)
        }
    }

    fun updateKeywords(accountId: Long, keywords: List<String>, transactionIds: List<Long>): Observable<Resource<Void>> {
        return remoteDataSource.updateKeywords(accountId, keywords, transactionIds).doOnComplete {
            // Only the keywords are stored locally; the transaction ids are sent to the backend
            // alone.
            localDataSource.saveKeywords(accountId, keywords)
        }.let {
            composer.fromRequest(it)
        }
    }

    fun delete(subscriptionId: Long, accountId: Long): Observable<Resource<Void>> {
        return remoteDataSource.deleteSubscription(subscriptionId, accountId).doOnComplete {
            localDataSource.deleteById(subscriptionId)
        }.let {
            composer.fromRequest(it)
        }
    }

    fun getSubscription(id: Long) = localDataSource.getSubscription(id)

    fun getSubscriptionLabel(id: Long) = localDataSource.getSubscriptionLabel(id)

    fun getSubscriptionFrequency(id: Long) = localDataSource.findFrequency(id)

    fun subscriptionsFlow() = localDataSource.subscriptionsFlow()

    fun observeSubscriptions() = localDataSource.observeSubscriptions()

    fun isSubscriptionEnded(id: Long) = localDataSource.isSubscriptionEnded(id)

    fun isRecurring(transactionId: Long) = localDataSource.hasTransaction(transactionId)

    fun endSubscription(subscriptionId: Long, accountId: Long): Observable<Resource<Void>> {
        // The end date comes from the subscription's latest stored transaction, not the current time;
        // without a stored transaction or date the call fails immediately and no request is sent.
        val validDate = localDataSource.getTransaction(subscriptionId)?.bkLocalDate?.let {
            BkDateTime(it.millis)
        } ?: return Observable.just(Resource.error(ErrorMappingUtils.fromMessage("Transaction for a subscription should not be null")))

        return remoteDataSource.endSubscription(subscriptionId, accountId, validDate).doOnComplete {
            localDataSource.markSubscriptionEnded(subscriptionId, validDate)
        }.let {
            composer.fromRequest(it)
        }
    }
}
