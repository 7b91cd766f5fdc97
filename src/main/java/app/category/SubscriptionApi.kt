/*
 * Declares the subscription endpoints as RxJava types only: reads are Single or Observable, writes
 * are Completable, and none of them does anything until subscribed.
 */
package app.category

import api.response.DatedResponse
import api.response.UriResponse
import com.cysarex.utils.date.BkDateTime
import com.cysarex.data.repository.CreateSubscriptionJson
import com.cysarex.data.repository.EditSubscriptionJson
import com.cyrotia.network.dto.json.EditSubscriptionKeywordsJson
import com.cysarex.data.repository.SubscriptionsJson
import com.cysarex.data.repository.SubscriptionsTransactionsJson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

public interface SubscriptionApi {
    public open fun fetchTransactions(fromDate: BkDateTime?): Single<UriResponse<SubscriptionsTransactionsJson>>

    public open fun fetchTransactionsByQuery(query: String): Single<UriResponse<SubscriptionsTransactionsJson>>

    /**
     * Keyword and subscription edits both address their target by clustedId and report only
     * completion or error.
     */
    public open fun updateKeywords(clustedId: Long, json: EditSubscriptionKeywordsJson): Completable

    public open fun updateSubscription(clustedId: Long, json: EditSubscriptionJson): Completable

    public open fun createSubscription(json: CreateSubscriptionJson): Completable

    /**
     * Typed as Observable rather than Single, so callers should cope with any number of emissions.
     */
    public open fun fetchSubscriptions(): Observable<DatedResponse<SubscriptionsJson>>
}
