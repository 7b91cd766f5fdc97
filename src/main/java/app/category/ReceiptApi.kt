/*
 * Declares receipt calls as RxJava Singles: refresh and verify yield a verification response, get
 * yields wrapped product data.
 */
package app.category

import com.cyrotia.network.dto.json.ProductJson
import com.cysarex.data.repository.ReceiptJson
import com.cysarex.data.repository.VerifyReceiptResponseJson
import api.response.Response
import io.reactivex.rxjava3.core.Single

interface ReceiptApi {
  /**
   * The data argument defaults to a fresh Any(), so callers may omit a payload.
   */
  public fun refreshSubscription(`data`: Any = Any()): Single<VerifyReceiptResponseJson>

  public fun verifyReceipt(verificationId: String, `data`: ReceiptJson): Single<VerifyReceiptResponseJson>

  public fun get(): Single<Response<ProductJson>>
}
