/*
 * Fetches notification history with a GET on /v2/notification/histories through the injected Ktor
 * client and decodes it into a generic ResponseJson wrapper. Any thrown error is returned as a
 * failed Result instead of propagating.
 */
package api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfoImpl
import com.cyrotia.network.dto.NotificationHistoriesJson
import api.response.ResponseJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class NotificationApi2(
    private val client: HttpClient
) : NotificationApi {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun getNotificationHistories(): Result<ResponseJson<NotificationHistoriesJson>> =
        runCatching {
            val builder: HttpRequestBuilder = HttpRequestBuilder()
            builder.url("/v2/notification/histories")
            builder.method = HttpMethod.Get
            val requestExecutor: HttpStatement = HttpStatement(builder, client)
            val response = requestExecutor.execute()
            // Passing the full KType keeps the NotificationHistoriesJson argument, which erasure
            // would drop; a null body fails the cast inside runCatching.
            response.call.bodyNullable(typeInfoImpl(typeOf<ResponseJson<NotificationHistoriesJson>>().javaType, ResponseJson::class, typeOf<ResponseJson<NotificationHistoriesJson>>())) as ResponseJson<NotificationHistoriesJson>
        }
}
