package app.category

import api.response.DatedResponse
import api.response.UriResponse
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.CreateSubscriptionJson
import com.cyrotia.network.dto.json.EditSubscriptionJson
import com.cyrotia.network.dto.json.EditSubscriptionKeywordsJson
import com.cyrotia.network.dto.json.SubscriptionsJson
import com.cyrotia.network.dto.json.SubscriptionsTransactionsJson
import reactive.ApiCall
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import request.QueryParams
import request.RequestBuilder
import request.UrlBuilder
import coroutines.runBlocking
import statement.RequestExecutor
import http.HttpMethods
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import content.EmptyBody
import content.RawBody
import transport.HttpClient
import typeinfo.TypeInfoFactory

/**
 * ExperimentalStdlibApi is needed here because of javaType on the KType returned by typeOf.
 */
@OptIn(ExperimentalStdlibApi::class)
class SubscriptionApiImpl (
    private val client: HttpClient,
) : SubscriptionApi {

    override fun updateKeywords(
        id: Long,
        json: EditSubscriptionKeywordsJson,
    ): Completable {
        // runBlocking holds the subscribing thread until the request and conversion finish. Choose
        // the scheduler with that in mind. An exception thrown inside the block escapes before
        // onComplete is called.
        return Completable.create { emitter ->
            runBlocking {
                RequestBuilder().let {
                    UrlBuilder.setUrl(it, "/v2/subscriptions/$id/keywords")
                    // Raw bodies are sent as they are, without type info
                    when(json as Any?) {
                        null -> {
                            it.setBody(EmptyBody)
                            it.setBodyType(typeOf<EditSubscriptionKeywordsJson>().let { type ->
                                TypeInfoFactory.create(type.javaType, EditSubscriptionKeywordsJson::class, type)
                            })
                        }
                        is RawBody -> {
                            it.setBody(json)
                            it.setBodyType(null)
                        }
                        else -> {
                            it.setBody(json)
                            it.setBodyType(typeOf<EditSubscriptionKeywordsJson>().let { type ->
                                TypeInfoFactory.create(type.javaType, EditSubscriptionKeywordsJson::class, type)
                            })
                        }
                    }
                    // The method is set after the body, and the whole request is built before
                    // RequestExecutor sees it.
                    it.setMethod(HttpMethods.put())
                    RequestExecutor(it, client).execute()
                }.let {
                    // Even a Unit result goes through the converter, so a response the converter
                    // cannot read fails the call instead of being ignored. A null result becomes
                    // the NullPointerException below.
                    it.converter.convert(typeOf<Unit>().let { type ->
                        TypeInfoFactory.create(type.javaType, Unit::class, type)
                    })
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Unit")
                } as Unit
                emitter.onComplete()
            }
        }
    }

    override fun updateSubscription(
        id: Long,
        json: EditSubscriptionJson,
    ): Completable {
        return Completable.create { emitter ->
            runBlocking {
                RequestBuilder().let {
                    UrlBuilder.setUrl(it, "/v2/subscriptions/$id")
                    // Same body rules as updateKeywords: null sends EmptyBody, a RawBody goes out
                    // without type info, and anything else is serialised as EditSubscriptionJson.
                    when(json as Any?) {
                        null -> {
                            it.setBody(EmptyBody)
                            it.setBodyType(typeOf<EditSubscriptionJson>().let { type ->
                                TypeInfoFactory.create(type.javaType, EditSubscriptionJson::class, type)
                            })
                        }
                        is RawBody -> {
                            it.setBody(json)
                            it.setBodyType(null)
                        }
                        else -> {
                            it.setBody(json)
                            it.setBodyType(typeOf<EditSubscriptionJson>().let { type ->
                                TypeInfoFactory.create(type.javaType, EditSubscriptionJson::class, type)
                            })
                        }
                    }
                    it.setMethod(HttpMethods.put())
                    RequestExecutor(it, client).execute()
                }.let {
                    it.converter.convert(typeOf<Unit>().let { type ->
                        TypeInfoFactory.create(type.javaType, Unit::class, type)
                    })
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Unit")
                } as Unit
                emitter.onComplete()
            }
        }
    }

    override fun createSubscription(
        json: CreateSubscriptionJson,
    ): Completable {
        return Completable.create { emitter ->
            runBlocking {
                RequestBuilder().let {
                    // Unlike every other path in this class, this one has no leading slash, so it
                    // resolves the way UrlBuilder treats relative paths. Keep it this way unless
                    // the base URL handling is checked first.
                    UrlBuilder.setUrl(it, "v2/subscriptions")
                    when(json as Any?) {
                        null -> {
                            it.setBody(EmptyBody)
                            it.setBodyType(typeOf<CreateSubscriptionJson>().let { type ->
                                TypeInfoFactory.create(type.javaType, CreateSubscriptionJson::class, type)
                            })
                        }
                        is RawBody -> {
                            it.setBody(json)
                            it.setBodyType(null)
                        }
                        else -> {
                            it.setBody(json)
                            it.setBodyType(typeOf<CreateSubscriptionJson>().let { type ->
                                TypeInfoFactory.create(type.javaType, CreateSubscriptionJson::class, type)
                            })
                        }
                    }
                    it.setMethod(HttpMethods.post())
                    RequestExecutor(it, client).execute()
                }.let {
                    it.converter.convert(typeOf<Unit>().let { type ->
                        TypeInfoFactory.create(type.javaType, Unit::class, type)
                    })
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Unit")
                } as Unit
                emitter.onComplete()
            }
        }
    }

    override fun fetchSubscriptions(): Observable<DatedResponse<SubscriptionsJson>> {
        return Observable.create { emitter ->
            runBlocking {
                (RequestBuilder().let {
                    UrlBuilder.setUrl(it, "/v2/subscriptions")
                    // Always asks for keywords, so every subscription in the result carries its
                    // keyword list.
                    QueryParams.add(it, "withKeywords", true)
                    it.setMethod(HttpMethods.get())
                    RequestExecutor(it, client).execute()
                }.let {
                    // Type info is built from the full generic type, not just
                    // DatedResponse::class, so the converter can also read the SubscriptionsJson
                    // payload.
                    it.converter.convert(typeOf<DatedResponse<SubscriptionsJson>>().let { type ->
                        TypeInfoFactory.create(type.javaType, DatedResponse::class, type)
                    })
                        ?: throw NullPointerException("null cannot be cast to non-null type com.cyrotia.network.utils.DatedResponseJson<com.cyrotia.network.dto.json.SubscriptionsJson>")
                } as DatedResponse<SubscriptionsJson>).let { emitter.onNext(it) }
                // Emits exactly one item and then completes, so this Observable behaves like a
                // single-value call.
                emitter.onComplete()
            }
        }
    }

    override fun fetchTransactions(
        time: BkDateTime?,
    ): ApiCall<UriResponse<SubscriptionsTransactionsJson>> {
        // Success is the only outcome signalled here. A failure in the request or conversion is
        // thrown from the block, not passed to the emitter.
        return ApiCall.create { emitter ->
            runBlocking {
                (RequestBuilder().let {
                    UrlBuilder.setUrl(it, "/v2/subscriptions/transactions")
                    // When time is null, what happens to the parameter depends on QueryParams.add.
                    // This call passes it through unchanged.
                    QueryParams.add(it, "since", time)
                    it.setMethod(HttpMethods.get())
                    RequestExecutor(it, client).execute()
                }.let {
                    it.converter
                        .convert(typeOf<UriResponse<SubscriptionsTransactionsJson>>().let { type ->
                            TypeInfoFactory.create(type.javaType, UriResponse::class, type)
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

    override fun fetchTransactionsByQuery(
        url: String,
    ): ApiCall<UriResponse<SubscriptionsTransactionsJson>> {
        return ApiCall.create { emitter ->
            runBlocking {
                (RequestBuilder().let {
                    // The caller's string replaces the whole URL with no query parameters added
                    // here. This lets a link taken from an earlier UriResponse be followed as it
                    // stands.
                    UrlBuilder.setUrl(it, url)
                    it.setMethod(HttpMethods.get())
                    RequestExecutor(it, client).execute()
                }.let {
                    it.converter
                        .convert(typeOf<UriResponse<SubscriptionsTransactionsJson>>().let { type ->
                            TypeInfoFactory.create(type.javaType, UriResponse::class, type)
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
