package app.category

import com.cyrotia.network.dto.json.ProductJson
import com.cyrotia.network.dto.json.ReceiptJson
import com.cysarex.data.repository.VerifyReceiptResponseJson
import api.response.Response
import ev.ApiCall

interface ReceiptApi {
  /**
   * The default argument builds a fresh empty object on each call that omits data.
   */
  public fun refreshSubscription(`data`: Any = Any()): ApiCall<VerifyReceiptResponseJson>

  /**
   * The verification id is passed separately from the receipt data.
   */
  public fun verifyReceipt(verificationId: String, `data`: ReceiptJson): ApiCall<VerifyReceiptResponseJson>

  public fun get(): ApiCall<Response<ProductJson>>
}
