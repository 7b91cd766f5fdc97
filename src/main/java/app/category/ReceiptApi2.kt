package app.category

import api.response.Response
import com.cyrotia.network.dto.json.ProductJson
import com.cysarex.data.repository.ReceiptJson
import com.cysarex.data.repository.VerifyReceiptResponseJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

/**
 * [ReceiptApi] over the app's authenticated HTTP client ("/v2/premium"): the premium products,
 * the store receipt check and the refresh of the user's premium status. Each call runs the
 * request when subscribed.
 */
class ReceiptApi2(private val client: HttpClient) : ReceiptApi {

    override fun refreshSubscription(`data`: Any): Single<VerifyReceiptResponseJson> = rxSingle {
        client.post("/v2/premium/refresh") { setBody(`data`) }.body<VerifyReceiptResponseJson>()
    }

    override fun verifyReceipt(verificationId: String, `data`: ReceiptJson): Single<VerifyReceiptResponseJson> = rxSingle {
        client.post("/v2/premium/receipts/$verificationId") { setBody(`data`) }.body<VerifyReceiptResponseJson>()
    }

    override fun get(): Single<Response<ProductJson>> = rxSingle {
        client.get("/v2/premium/products").body<Response<ProductJson>>()
    }
}
