/*
 * Implements SubscriptionApi over a Ktor HttpClient and wraps each endpoint in an RxJava
 * Completable, Observable or Single. Every method follows the same path: build an
 * HttpRequestBuilder with a path, an optional query or JSON body and an HTTP method, run it
 * through HttpStatement inside runBlocking, then read the body with bodyNullable using a type info
 * built from typeOf. Nothing runs until subscription, and each subscription sends a new request
 * and blocks the subscribing thread until the body is read. The client is the only shared state.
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
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.ktor.client.request.parameter
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.request.setBody
import kotlinx.coroutines.runBlocking
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import io.ktor.client.HttpClient
import io.ktor.util.reflect.typeInfoImpl

/**
 * The opt-in is needed because KType.javaType, used to build every type info below, is
 * experimental stdlib API.
 */
@OptIn(ExperimentalStdlibApi::class)
class SubscriptionApiImpl (
    private val client: HttpClient,
) : SubscriptionApi {

    /**
     * Sends a PUT to the subscription's keywords path with id interpolated, so id 42 gives
     * /v2/subscriptions/42/keywords, and completes without a value once the response has been
     * read.
     */
    override fun updateKeywords(
        id: Long,
        json: EditSubscriptionKeywordsJson,
    ): Completable {
        // An exception thrown inside this lambda, from the request or the null check below, is
        // passed by RxJava to the subscriber's onError rather than escaping.
        return Completable.create { emitter ->
            runBlocking {
                HttpRequestBuilder().let {
                    it.url("/v2/subscriptions/$id/keywords")
                    // Raw bodies are sent as they are, without type info
                    it.setBody(json)
                    // The method is set after the body, and the whole request is built before
                    // HttpStatement sees it.
                    it.method = HttpMethod.Put
                    // execute() reads the whole response into memory and releases the connection,
                    // which is why the call is still readable in the next block.
                    HttpStatement(it, client).execute()
                }.let {
                    // Asking for Unit only confirms the body could be read; a null result becomes
                    // the NullPointerException, which reaches the subscriber as an error.
                    it.call.bodyNullable(typeOf<Unit>().let { type ->
                        typeInfoImpl(type.javaType, Unit::class, type)
                    })
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Unit")
                } as Unit
                // Reached only when nothing above threw, so completion means the response was
                // received and read.
                emitter.onComplete()
            }
        }
    }

    /**
     * Same pattern as updateKeywords, but the PUT targets the subscription itself, e.g. id 7 gives
     * /v2/subscriptions/7.
     */
    override fun updateSubscription(
        id: Long,
        json: EditSubscriptionJson,
    ): Completable {
        return Completable.create { emitter ->
            runBlocking {
                HttpRequestBuilder().let {
                    it.url("/v2/subscriptions/$id")
                    // Same body rules as updateKeywords: null sends EmptyContent, an OutgoingContent goes out
                    // without type info, and anything else is serialised as EditSubscriptionJson.
                    it.setBody(json)
                    it.method = HttpMethod.Put
                    HttpStatement(it, client).execute()
                }.let {
                    it.call.bodyNullable(typeOf<Unit>().let { type ->
                        typeInfoImpl(type.javaType, Unit::class, type)
                    })
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Unit")
                } as Unit
                emitter.onComplete()
            }
        }
    }

    /**
     * Creates a subscription with a POST and completes without a value, so the caller gets nothing
     * back from the response body.
     */
    override fun createSubscription(
        json: CreateSubscriptionJson,
    ): Completable {
        return Completable.create { emitter ->
            runBlocking {
                HttpRequestBuilder().let {
                    // Unlike every other path in this class, this one has no leading slash, so it
                    // resolves the way url() treats relative paths. Keep it this way unless
                    // the base URL handling is checked first.
                    it.url("v2/subscriptions")
                    it.setBody(json)
                    it.method = HttpMethod.Post
                    HttpStatement(it, client).execute()
                }.let {
                    it.call.bodyNullable(typeOf<Unit>().let { type ->
                        typeInfoImpl(type.javaType, Unit::class, type)
                    })
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Unit")
                } as Unit
                emitter.onComplete()
            }
        }
    }

    /**
     * Emits exactly one DatedResponse and then completes, so the Observable never carries more
     * than one item per subscription.
     */
    override fun fetchSubscriptions(): Observable<DatedResponse<SubscriptionsJson>> {
        return Observable.create { emitter ->
            runBlocking {
                (HttpRequestBuilder().let {
                    it.url("/v2/subscriptions")
                    // The Boolean is added with toString(), giving the query withKeywords=true.
                    it.parameter("withKeywords", true)
                    it.method = HttpMethod.Get
                    HttpStatement(it, client).execute()
                }.let {
                    // The raw class DatedResponse plus the full KType carry the SubscriptionsJson
                    // argument, so the installed converter can decode the nested type and not just
                    // the outer class.
                    it.call.bodyNullable(typeOf<DatedResponse<SubscriptionsJson>>().let { type ->
                        typeInfoImpl(type.javaType, DatedResponse::class, type)
                    })
                        ?: throw NullPointerException("null cannot be cast to non-null type com.cyrotia.network.utils.DatedResponseJson<com.cyrotia.network.dto.json.SubscriptionsJson>")
                } as DatedResponse<SubscriptionsJson>).let { emitter.onNext(it) }
                // onComplete follows the single onNext; if decoding threw, neither is called and
                // onError is called instead.
                emitter.onComplete()
            }
        }
    }

    /**
     * Returns one UriResponse of transactions, optionally limited by a since time.
     */
    override fun fetchTransactions(
        time: BkDateTime?,
    ): Single<UriResponse<SubscriptionsTransactionsJson>> {
        return Single.create { emitter ->
            runBlocking {
                (HttpRequestBuilder().let {
                    // With Ktor's parameter extension, a null time adds no since entry to the
                    // query; a non-null one is sent as its toString().
                    it.url("/v2/subscriptions/transactions")
                    // When time is null, what happens to the parameter depends on parameter.
                    // This call passes it through unchanged.
                    it.parameter("since", time)
                    it.method = HttpMethod.Get
                    HttpStatement(it, client).execute()
                }.let {
                    // A Single ends with onSuccess alone, so unlike the Observable above no
                    // completion call follows.
                    it.call
                        .bodyNullable(typeOf<UriResponse<SubscriptionsTransactionsJson>>().let { type ->
                            typeInfoImpl(type.javaType, UriResponse::class, type)
                        })
                        ?: throw NullPointerException(
                            "null cannot be cast to non-null type "
                                    + "com.cyrotia.network.utils.UriResponseJson"
                                    + "<com.cyrotia.network.dto.json.SubscriptionsTransactionsJson>"
                        )
                } as UriResponse<SubscriptionsTransactionsJson>).let { emitter.onSuccess(it) }
            }
        }
    }

    /**
     * Fetches transactions from a caller-given URL, adding no parameters, and decodes the result
     * the same way as fetchTransactions.
     */
    override fun fetchTransactionsByQuery(
        url: String,
    ): Single<UriResponse<SubscriptionsTransactionsJson>> {
        return Single.create { emitter ->
            runBlocking {
                (HttpRequestBuilder().let {
                    // url(String) parses the whole string, so its path and any query string come
                    // only from the caller.
                    it.url(url)
                    it.method = HttpMethod.Get
                    HttpStatement(it, client).execute()
                }.let {
                    it.call
                        .bodyNullable(typeOf<UriResponse<SubscriptionsTransactionsJson>>().let { type ->
                            typeInfoImpl(type.javaType, UriResponse::class, type)
                        })
                        ?: throw NullPointerException(
                            "null cannot be cast to non-null type "
                                    + "com.cyrotia.network.utils.UriResponseJson"
                                    + "<com.cyrotia.network.dto.json.SubscriptionsTransactionsJson>"
                        )
                } as UriResponse<SubscriptionsTransactionsJson>).let { emitter.onSuccess(it) }
            }
        }
    }
}
