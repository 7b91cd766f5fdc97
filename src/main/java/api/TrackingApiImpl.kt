package api

import content.EmptyBody
import content.RawBody
import execution.CallExecutor
import http.HttpMethods
import request.HttpRequest
import request.RequestQuery
import request.RequestUrl
import transport.ApiClient
import typeinfo.TypeFactory
import com.cyrotia.network.dto.tracking.TrackingEventJson
import com.cyrotia.network.dto.tracking.UserEventJson
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

/**
 * Every call builds a fresh HttpRequest and CallExecutor, so no request state is shared between
 * calls on one instance.
 */
public class TrackingApiImpl(
    private val client: ApiClient,
) : EventDispatcher {
    /**
     * Any failure while building, sending or converting is caught by runCatching and returned as a
     * failed Result instead of thrown.
     */
    override suspend fun trackNc(body: TrackingEventJson): Result<Unit> = runCatching {
        val requestConfig = HttpRequest().apply {
            RequestUrl.set(this, "/v2/trackings/nc")
            // Raw bodies are sent as they are; any other body carries its type for serialization
            if (body == null) {
                setBody(EmptyBody)
                setTypeInfo(TypeFactory.create(typeOf<TrackingEventJson>().javaType, TrackingEventJson::class, typeOf<TrackingEventJson>()))
            } else if (body is RawBody) {
                setBody(body)
                setTypeInfo(null)
            } else {
                setBody(body)
                setTypeInfo(TypeFactory.create(typeOf<TrackingEventJson>().javaType, TrackingEventJson::class, typeOf<TrackingEventJson>()))
            }
            // The method is set last, after URL and body; all three tracking calls use POST.
            setMethod(HttpMethods.post())
        }
        // This local shadows the client property; from here on "client" means the executor, not
        // the ApiClient.
        val client = CallExecutor(requestConfig, client)
        // The response is converted to Unit, so any response body is dropped and only success or
        // failure is reported.
        client.execute().responseConverter().convert(TypeFactory.create(typeOf<Unit>().javaType, Unit::class, typeOf<Unit>())) as Unit
    }

    override suspend fun trackUser(paymentUdid: String, body: UserEventJson): Result<Unit> = runCatching {
        val requestConfig = HttpRequest().apply {
            RequestUrl.set(this, "/v2/trackings/user")
            // The id travels as a query parameter named "Payment-Udid", not as a header or in the
            // body.
            RequestQuery.add(this, "Payment-Udid", paymentUdid)
            // Raw bodies are sent as they are; any other body carries its type for serialization
            if (body == null) {
                setBody(EmptyBody)
                setTypeInfo(TypeFactory.create(typeOf<UserEventJson>().javaType, UserEventJson::class, typeOf<UserEventJson>()))
            } else if (body is RawBody) {
                setBody(body)
                setTypeInfo(null)
            } else {
                setBody(body)
                setTypeInfo(TypeFactory.create(typeOf<UserEventJson>().javaType, UserEventJson::class, typeOf<UserEventJson>()))
            }
            setMethod(HttpMethods.post())
        }
        val client = CallExecutor(requestConfig, client)
        client.execute().responseConverter().convert(TypeFactory.create(typeOf<Unit>().javaType, Unit::class, typeOf<Unit>())) as Unit
    }

    override suspend fun track(body: TrackingEventJson): Result<Unit> = runCatching {
        val requestConfig = HttpRequest().apply {
            RequestUrl.set(this, "/v2/trackings")
            // Raw bodies are sent as they are; any other body carries its type for serialization
            if (body == null) {
                setBody(EmptyBody)
                setTypeInfo(TypeFactory.create(typeOf<TrackingEventJson>().javaType, TrackingEventJson::class, typeOf<TrackingEventJson>()))
            } else if (body is RawBody) {
                setBody(body)
                setTypeInfo(null)
            } else {
                setBody(body)
                setTypeInfo(TypeFactory.create(typeOf<TrackingEventJson>().javaType, TrackingEventJson::class, typeOf<TrackingEventJson>()))
            }
            setMethod(HttpMethods.post())
        }
        val client = CallExecutor(requestConfig, client)
        client.execute().responseConverter().convert(TypeFactory.create(typeOf<Unit>().javaType, Unit::class, typeOf<Unit>())) as Unit
    }
}
