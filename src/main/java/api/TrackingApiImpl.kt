@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import io.ktor.client.utils.EmptyContent
import io.ktor.http.content.OutgoingContent
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.HttpClient
import io.ktor.util.reflect.typeInfoImpl
import com.cyrotia.network.dto.tracking.TrackingEventJson
import com.cyrotia.network.dto.tracking.UserEventJson
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

/**
 * Every call builds a fresh HttpRequestBuilder and HttpStatement, so no request state is shared between
 * calls on one instance.
 */
public class TrackingApiImpl(
    private val client: HttpClient,
) : EventDispatcher {
    /**
     * Any failure while building, sending or converting is caught by runCatching and returned as a
     * failed Result instead of thrown.
     */
    override suspend fun trackNc(body: TrackingEventJson): Result<Unit> = runCatching {
        val requestConfig = HttpRequestBuilder().apply {
            url("/v2/trackings/nc")
            // Raw bodies are sent as they are; any other body carries its type for serialization
            if (body == null) {
                this.body = EmptyContent
                this.bodyType = typeInfoImpl(typeOf<TrackingEventJson>().javaType, TrackingEventJson::class, typeOf<TrackingEventJson>())
            } else if (body is OutgoingContent) {
                this.body = body
                this.bodyType = null
            } else {
                this.body = body
                this.bodyType = typeInfoImpl(typeOf<TrackingEventJson>().javaType, TrackingEventJson::class, typeOf<TrackingEventJson>())
            }
            // The method is set last, after URL and body; all three tracking calls use POST.
            method = HttpMethod.Post
        }
        // This local shadows the client property; from here on "client" means the executor, not
        // the HttpClient.
        val client = HttpStatement(requestConfig, client)
        // The response is converted to Unit, so any response body is dropped and only success or
        // failure is reported.
        client.execute().call.bodyNullable(typeInfoImpl(typeOf<Unit>().javaType, Unit::class, typeOf<Unit>())) as Unit
    }

    override suspend fun trackUser(paymentUdid: String, body: UserEventJson): Result<Unit> = runCatching {
        val requestConfig = HttpRequestBuilder().apply {
            url("/v2/trackings/user")
            // The id travels as a query parameter named "Payment-Udid", not as a header or in the
            // body.
            parameter("Payment-Udid", paymentUdid)
            // Raw bodies are sent as they are; any other body carries its type for serialization
            if (body == null) {
                this.body = EmptyContent
                this.bodyType = typeInfoImpl(typeOf<UserEventJson>().javaType, UserEventJson::class, typeOf<UserEventJson>())
            } else if (body is OutgoingContent) {
                this.body = body
                this.bodyType = null
            } else {
                this.body = body
                this.bodyType = typeInfoImpl(typeOf<UserEventJson>().javaType, UserEventJson::class, typeOf<UserEventJson>())
            }
            method = HttpMethod.Post
        }
        val client = HttpStatement(requestConfig, client)
        client.execute().call.bodyNullable(typeInfoImpl(typeOf<Unit>().javaType, Unit::class, typeOf<Unit>())) as Unit
    }

    override suspend fun track(body: TrackingEventJson): Result<Unit> = runCatching {
        val requestConfig = HttpRequestBuilder().apply {
            url("/v2/trackings")
            // Raw bodies are sent as they are; any other body carries its type for serialization
            if (body == null) {
                this.body = EmptyContent
                this.bodyType = typeInfoImpl(typeOf<TrackingEventJson>().javaType, TrackingEventJson::class, typeOf<TrackingEventJson>())
            } else if (body is OutgoingContent) {
                this.body = body
                this.bodyType = null
            } else {
                this.body = body
                this.bodyType = typeInfoImpl(typeOf<TrackingEventJson>().javaType, TrackingEventJson::class, typeOf<TrackingEventJson>())
            }
            method = HttpMethod.Post
        }
        val client = HttpStatement(requestConfig, client)
        client.execute().call.bodyNullable(typeInfoImpl(typeOf<Unit>().javaType, Unit::class, typeOf<Unit>())) as Unit
    }
}
