/*
 * Wraps each cashback HTTP endpoint in a suspend function that sends one Ktor request through the
 * injected client and decodes the reply into the declared JSON type. Every call runs inside
 * runCatching, so errors thrown while sending, timing out or decoding come back as Result.failure
 * instead of propagating to the caller. The class holds no state besides the client, so the calls
 * are independent and need no particular order. Paths are relative, so the host they reach depends
 * on how the client is built.
 */
package api

import com.cyrotia.network.dto.cashback.BoostedMerchantJson
import com.cyrotia.network.dto.cashback.CampaignCarouselJson
import com.cyrotia.network.dto.cashback.CashbackCategoryJson
import com.cyrotia.network.dto.cashback.CashbackMerchantDetailsJson
import com.cyrotia.network.dto.cashback.CashbackMerchantJson
import com.cyrotia.network.dto.cashback.CashbackMerchantUrlJson
import com.cyrotia.network.dto.cashback.CashbackMerchantVouchersJson
import com.cyrotia.network.dto.cashback.CashbackOrderVoucherBodyJson
import com.cyrotia.network.dto.cashback.CashbackOrderVoucherFormJson
import com.cyrotia.network.dto.cashback.CashbackOrderedBasketJson
import com.cyrotia.network.dto.cashback.CashbackOwnedMerchantJson
import com.cyrotia.network.dto.cashback.CashbackRewardsJson
import com.cyrotia.network.dto.cashback.CashbackUpdateBasketJson
import com.cyrotia.network.dto.cashback.CashbackVoucherArchivedJson
import com.cyrotia.network.dto.cashback.ResponseCashbackCartJson
import com.cyrotia.network.dto.cashback.RewardsTransactionJson
import com.cyrotia.network.dto.cashback.UpdateCampaignJson
import com.cyrotia.network.model.cashback.UpdateFavoritesJson

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url

import api.response.ObjectResponse
import api.response.PaginatedResponse
import api.response.Response
import com.cysarex.utils.date.BkDateTime

/**
 * Only the HttpClient is kept. Sending data classes through setBody and reading them back through
 * body() needs content negotiation installed on that client.
 */
internal class CashbackApiClient(
    private val client: HttpClient,
) : CashbackApi {

    /**
     * The same merchant endpoint serves three calls here, told apart only by their query flags:
     * promoted, user_favorites, or repeated categories.
     */
    override suspend fun fetchPromotedMerchants(): Result<Response<CashbackMerchantJson>> =
        runCatching {
            client.get("/v2/cashback/merchant") {
                parameter("version", 3)

                parameter("promoted", true)
            }.body()
        }

    override suspend fun fetchMerchantDetails(merchantId: String, userId: String?): Result<ObjectResponse<CashbackMerchantDetailsJson>> =
        runCatching {
            client.get("/v2/cashback/merchant/$merchantId") {
                // Ktor skips a parameter whose value is null, so a null userId sends the request
                // with no type query at all.
                parameter("type", userId)
            }.body()
        }

    override suspend fun updateFavorites(body: UpdateFavoritesJson): Result<Unit> =
        runCatching {
            client.put("/v2/cashback/merchant/favorites") {
                parameter("version", 3)

                // body<Unit>() decodes no payload, so a successful result reflects only the
                // outcome of the request.
                setBody(body)
            }.body<Unit>()
        }

    override suspend fun cashOut(): Result<Unit> =
        runCatching {
            // No body or parameters are sent, so the request carries nothing but the path.
            client.post("/v2/cashback/cashout").body<Unit>()
        }

    override suspend fun updateCampaignCarousel(body: UpdateCampaignJson): Result<Unit> =
        runCatching {
            client.post("/v2/promotionalinappmessage/cashback_carousel") {
                setBody(body)
            }.body<Unit>()
        }

    override suspend fun boostMerchant(body: BoostedMerchantJson): Result<Unit> =
        runCatching {
            client.post("/v2/cashback/boost") {
                setBody(body)
            }.body<Unit>()
        }

    override suspend fun fetchRewardsTransactions(
        provider: String?,
        states: List<String>,
    ): Result<PaginatedResponse<RewardsTransactionJson>> = runCatching {
        client.get("/v4/cashback/transactions") {
            parameter("provider", provider)
            // Each state becomes its own status parameter, so states a and b give
            // ?status=a&status=b. An empty list sends no status parameter, and a null provider is
            // left out.
            states.forEach { parameter("status", it) }
        }.body()
    }

    override suspend fun fetchUserFavoriteMerchants(): Result<Response<CashbackMerchantJson>> =
        runCatching {
            client.get("/v2/cashback/merchant") {
                parameter("version", 3)

                parameter("user_favorites", true)
            }.body()
        }

    override suspend fun fetchMerchantVouchers(merchantId: String): Result<CashbackMerchantVouchersJson> =
        runCatching {
            client.get("/v2/cashback/merchant/$merchantId/ebons").body()
        }

    override suspend fun fetchMerchantUrl(merchantId: String): Result<ObjectResponse<CashbackMerchantUrlJson>> =
        runCatching {
            client.get("/v2/cashback/tracking/$merchantId").body()
        }

    override suspend fun fetchCampaignCarousel(): Result<Response<CampaignCarouselJson>> =
        runCatching {
            client.get("/v2/promotionalinappmessage/cashback_carousel").body()
        }

    override suspend fun createOrderVoucher(
        merchantId: String,
        checkoutBody: CashbackOrderVoucherBodyJson,
    ): Result<CashbackOrderVoucherFormJson> = runCatching {
        client.post("/v2/cashback/ebons/orders") {
            // The payment method is fixed, so every voucher order here is created for web
            // checkout. merchantId travels as a query parameter, while the order details go in the
            // body.
            parameter("payment_method", "checkout_web")
            parameter("merchant_id", merchantId)

            setBody(checkoutBody)
        }.body()
    }

    override suspend fun fetchOwnedMerchants(since: BkDateTime?): Result<Response<CashbackOwnedMerchantJson>> =
        runCatching {
            client.get {
                // Allow up to two minutes for this request
                timeout {
                    requestTimeoutMillis = 120000L
                }
                url("/v3/cashback/ebons/orders")
                // A null since leaves the parameter out. Otherwise the BkDateTime is sent as its
                // toString() text.
                parameter("since", since)
            }.body()
        }

    override suspend fun fetchMerchantsByCategories(categories: List<String>?): Result<Response<CashbackMerchantJson>> =
        runCatching {
            client.get("/v2/cashback/merchant") {
                parameter("version", 3)

                // Null or empty categories add no filter, which leaves only version=3. Two
                // categories x and y give ?version=3&categories=x&categories=y.
                categories?.let { it.forEach { parameter("categories", it) } }
            }.body()
        }

    override suspend fun fetchCashbackCategories(): Result<Response<CashbackCategoryJson>> =
        runCatching {
            client.get("/v2/cashback/category") {
                parameter("version", 3)
            }.body()
        }

    override suspend fun fetchCashbackRewards(): Result<Response<CashbackRewardsJson>> =
        runCatching {
            client.get("/v2/cashback").body()
        }

    override suspend fun updateCart(
        merchantId: String,
        basket: ResponseCashbackCartJson<CashbackUpdateBasketJson>,
    ): Result<ResponseCashbackCartJson<CashbackOrderedBasketJson>> =
        runCatching {
            // The request body uses the update-basket shape, while the decoded reply uses the
            // ordered-basket shape. Both sit inside the same cart wrapper.
            client.patch("/v2/cashback/ebons/cart") {
                parameter("merchant_id", merchantId)

                setBody(basket)
            }.body()
        }

    override suspend fun archiveVoucher(
        orderId: String,
        cardId: String,
        body: CashbackVoucherArchivedJson,
    ): Result<Unit> = runCatching {
        // No body() call follows, so the response is never decoded. The lambda's HttpResponse is
        // dropped because the expected result is Unit, and success means only that a response
        // arrived without an exception.
        client.put("/v2/cashback/ebons/orders/$orderId/cards/$cardId") {
            setBody(body)
        }
    }
}
