/*
 * Wraps an asynchronous Play Billing product-details query in an RxJava Single and passes the io
 * and ui schedulers to its base use case. Both setBillingClient and setProducts must be called
 * before the Single is built and subscribed, because buildSingle reads these lateinit fields. The
 * query's callback hands its result to onProductDetailsResponse, which signals the emitter.
 */
package p7

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import app.scheduler.SchedulerProvider
import app.ui.base.BaseSingleUseCase

class ProductDetailsFetcher(schedulerProvider: SchedulerProvider) : BaseSingleUseCase<List<ProductDetails>>(schedulerProvider.io(), schedulerProvider.ui()) {

    private lateinit var billingClient: BillingClient
    private lateinit var products: List<QueryProductDetailsParams.Product>

    fun setBillingClient(billingClient: BillingClient) {
        this.billingClient = billingClient
    }

    fun setProducts(products: List<QueryProductDetailsParams.Product>) {
        this.products = products
    }

    /**
     * Because the params are built and the query started inside the create block, each
     * subscription issues its own query. A synchronous exception, such as reading an uninitialized
     * lateinit field, reaches subscribers through onError.
     */
    override fun buildSingle(): Single<List<ProductDetails>> = Single.create { emitter ->
        try {
            val params = QueryProductDetailsParams.newBuilder().setProductList(products)
            billingClient.queryProductDetailsAsync(params.build()) { billingResult, productDetailsList ->
                onProductDetailsResponse(emitter, billingResult, productDetailsList)
            }
        } catch (exception: Exception) {
            emitter.onError(exception)
        }

    }

    private fun onProductDetailsResponse(
        emitter: SingleEmitter<List<ProductDetails>>,
        billingResult: BillingResult, productDetailsList: List<ProductDetails>
    ) {

        // DEBUG is a false constant, so this log call does not run as written.
        if (DEBUG) Log.d(TAG, "onSkuDetailsResponse : responsecode= ${billingResult.responseCode}")

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (products.isEmpty()) emitter.onError(Throwable("Sku details list is empty : params : $products"))
            emitter.onSuccess(productDetailsList)
        }

    }

    companion object {
        private val TAG: String = ProductDetailsFetcher::class.java.canonicalName
        private const val DEBUG = false
    }


}
