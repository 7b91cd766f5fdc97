/*
 * Implements EventBus by sending a GET for the default good deal through the injected HttpClient.
 * The reply is decoded into a Response of GoodDealJson.
 */
package api

import io.ktor.client.statement.HttpStatement
import io.ktor.client.HttpClient
import com.cyrotia.network.dto.json.GoodDealJson
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import api.response.Response
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class GoodDealApiClient(private val client: HttpClient) : EventBus {
    override suspend fun fetchGoodDeal() = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/promotionalinappmessage/good_deal_default")
        request.method = HttpMethod.Get
        // The full generic type lets the body decode as Response holding GoodDealJson, not as an
        // erased Response. runCatching turns any thrown error, or a null body failing the cast,
        // into a failed Result.
        HttpStatement(request, client).execute().call.bodyNullable(
                typeInfoImpl(
                    typeOf<Response<GoodDealJson>>().javaType,
                    Response::class,
                    typeOf<Response<GoodDealJson>>(),
                ),
            ) as Response<GoodDealJson>
    }
}
