package api

import call.CallExecutor
import client.ApiClient
import com.cyrotia.network.dto.json.GoodDealJson
import http.ApiAuth
import request.HttpRequest
import request.RequestUrl
import api.response.Response
import typeinfo.TypeFactory
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class GoodDealApiClient(private val client: ApiClient) : EventBus {
    /**
     * Failures are returned as a failed Result and are never thrown to the caller.
     */
    override suspend fun fetchGoodDeal() = runCatching {
        val request = HttpRequest()
        RequestUrl.set(request, "/v2/promotionalinappmessage/good_deal_default")
        request.setMethod(ApiAuth.get())
        // Both full types keep GoodDealJson as the generic argument, which Response::class alone
        // would lose.
        CallExecutor(request, client).execute().converter()
            .convert<Response<GoodDealJson>>(
                TypeFactory.create(
                    typeOf<Response<GoodDealJson>>().javaType,
                    Response::class,
                    typeOf<Response<GoodDealJson>>(),
                ),
            )
    }
}
