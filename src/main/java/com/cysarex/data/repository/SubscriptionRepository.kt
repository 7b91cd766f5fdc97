package com.cysarex.data.repository

import app.category.SubscriptionApi
import com.cysarex.utils.date.BkDateTime
import com.cysarex.data.repository.CreateSubscriptionJson
import com.cysarex.data.repository.EditSubscriptionJson
import com.cyrotia.network.dto.json.EditSubscriptionKeywordsJson
import com.cysarex.data.repository.IncludeExcludeTransactionJson
import com.cysarex.data.repository.SubscriptionsJson
import com.cysarex.data.repository.SubscriptionsTransactionsJson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import app.period2.PaymentPeriod
import api.response.DatedResponse
import api.response.UriResponse
import retry.RetryHelper
import app.billing.store.Transaction

/**
 * This class interacts with the backend responsible for all subscription operations.
 */
class SubscriptionRepository(private val service: SubscriptionApi) {

    /**
     * Create a subscription api request. This request will include the first transaction
     * we supply matching the label we are essentially creating the subscription from.
     */
    fun createSubscription(
        accountId: Long,
        initialTransactionId: Long,
        label: String,
        transactionDate: BkDateTime
    ): Completable {
        // The subscription starts with exactly one included transaction: the one the label was
        // taken from. It carries its date, unlike the entries built in includeTransactions.
        val initialInclusionTransaction = listOf(
            IncludeExcludeTransactionJson(
                id = initialTransactionId,
                description = label,
                date = transactionDate
            )
        )

        // The period is fixed to one month on creation. updateSubscriptionPeriod is the way to
        // change it later.
        return service.createSubscription(
            CreateSubscriptionJson(
                accountId = accountId,
                // ISO-8601 period of one month
                frequency = "P1M",
                label = label,
                include = initialInclusionTransaction
            )
        )
    }

    /**
     * Request to include transactions within a subscription.
     * Warning: This updates "included".
     */
    fun includeTransactions(
        subscriptionId: Long,
        accountId: Long,
        transactions: List<Transaction>
    ): Completable =
        service.updateSubscription(
            clustedId = subscriptionId,
            json = EditSubscriptionJson(
                accountId = accountId,
                include = transactions.map {
                    // Each transaction's description becomes the keyword it is matched by, and no
                    // transaction date is sent here.
                    IncludeExcludeTransactionJson(
                        id = it.id,
                        description = it.description
                    )
                }
            )
        )

    /**
     * Request to update the payment period for a subscription.
     */
    fun updateSubscriptionPeriod(
        subscriptionId: Long,
        accountId: Long,
        period: PaymentPeriod
    ): Completable =
        service.updateSubscription(
            clustedId = subscriptionId,
            json = EditSubscriptionJson(
                accountId = accountId,
                frequency = period.period.toString()
            )
        )

    /**
     * Request to update the keywords for this subscription.
     */
    fun updateKeywords(
        subscriptionId: Long,
        keywords: List<String>,
        transactionIds: List<Long>
    ): Completable =
        service.updateKeywords(
            clustedId = subscriptionId,
            json = EditSubscriptionKeywordsJson(
                keywords = keywords,
                transactionIds = transactionIds
            )
        )

    /**
     * @return all subscriptions for the user
     */
    fun getSubscriptions(): Observable<DatedResponse<SubscriptionsJson>> =
        service.fetchSubscriptions()

    /**
     * Get subscription transactions for [date].
     */
    fun getSubscriptionsTransactions(
        date: BkDateTime?
    ): Observable<UriResponse<SubscriptionsTransactionsJson>> =
        RetryHelper.retry(
            query = service.fetchTransactions(date),
            requester = service::fetchTransactionsByQuery
        )

    /**
     * Update the supplied [subscriptionId] by marking the subscription as ended
     * at [endedAt].
     */
    fun endSubscription(
        subscriptionId: Long,
        accountId: Long,
        endedAt: BkDateTime
    ): Completable =
        service.updateSubscription(
            clustedId = subscriptionId,
            json = EditSubscriptionJson(
                accountId = accountId,
                isEnded = true,
                endedAt = endedAt
            )
        )

    /**
     * Update the supplied [subscriptionId] by marking the subscription as deleted.
     */
    fun deleteSubscription(
        subscriptionId: Long,
        accountId: Long
    ): Completable =
        service.updateSubscription(
            clustedId = subscriptionId,
            json = EditSubscriptionJson(
                accountId = accountId,
                isDeleted = true
            )
        )

    /**
     * The companion object has no members, so nothing is shared statically across instances.
     */
    companion object
}
