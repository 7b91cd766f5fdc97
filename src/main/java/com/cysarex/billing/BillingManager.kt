package com.cysarex.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails as StoreProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.cysarex.data.repository.BillingRepository
import com.cysarex.data.repository.Product
import io.reactivex.rxjava3.disposables.CompositeDisposable
import purchase.PurchaseRecord
import purchase.PurchaseStore
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Google Play store for the Plus and Pro subscriptions. The offer screens register as
 * [BillingListener]s; products come from the app's server and are looked up in the store by their
 * identifier; a bought subscription is kept in [PurchaseStore] and verified by the server before
 * the screens hear of its success. Where no Play Store answers (no billing service on the device),
 * the store reports billing as not supported and no purchase is ever made.
 */
class BillingManager(
    context: Context,
    private val billingRepository: BillingRepository,
    private val purchaseStore: PurchaseStore
) : PurchasesUpdatedListener {

    /** What the offer screens hear from the store. */
    interface BillingListener {
        /** The store can't be reached or does not sell subscriptions here. */
        fun onBillingNotSupported()

        /** A purchase failed; [showError] is false when the user only cancelled. */
        fun onBillingError(throwable: Throwable, showError: Boolean)

        /** The store took the payment; the server is verifying it. */
        fun onBillingLoading()

        /** The server accepted the purchase. */
        fun onPurchaseSuccess()
    }

    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<WeakReference<BillingListener>>()
    private val disposables = CompositeDisposable()
    private val storeProducts = LinkedHashMap<String, StoreProductDetails>()
    private var billingClient: BillingClient? = null
    private var connecting = false
    private var supported: Boolean? = null
    private val pendingOnConnected = ArrayList<() -> Unit>()

    /** Opens the connection to the store; the app does this once at start (BillingInitializer). */
    fun startConnection() {
        val client = billingClient ?: BillingClient.newBuilder(appContext)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
        if (client.isReady || connecting) return
        connecting = true
        try {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    connecting = false
                    val ok = result.responseCode == BillingClient.BillingResponseCode.OK &&
                        client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode ==
                        BillingClient.BillingResponseCode.OK
                    onSetupFinished(ok)
                }

                override fun onBillingServiceDisconnected() {
                    connecting = false
                    supported = null
                }
            })
        } catch (e: RuntimeException) {
            connecting = false
            if (DEBUG) Log.w(TAG, "billing connection failed", e)
            onSetupFinished(false)
        }
    }

    private fun onSetupFinished(ok: Boolean) = mainHandler.post {
        supported = ok
        val actions = ArrayList(pendingOnConnected)
        pendingOnConnected.clear()
        if (ok) {
            actions.forEach { it() }
        } else {
            forEachListener { it.onBillingNotSupported() }
        }
    }

    fun addListener(listener: BillingListener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
        listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: BillingListener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
    }

    /**
     * Runs [action] once the store is connected; when the store is not supported the listeners
     * hear onBillingNotSupported instead.
     */
    fun onConnected(action: () -> Unit) {
        when (supported) {
            true -> if (billingClient?.isReady == true) mainHandler.post(action) else {
                pendingOnConnected.add(action)
                startConnection()
            }
            false -> {
                mainHandler.post { forEachListener { it.onBillingNotSupported() } }
            }
            null -> {
                pendingOnConnected.add(action)
                startConnection()
            }
        }
    }

    /** The products that the server offers: looked up in the store so they can be bought. */
    fun setProducts(products: List<Product>) {
        val client = billingClient?.takeIf { it.isReady } ?: return
        val ids = products.mapNotNull { it.identifier }.distinct()
        if (ids.isEmpty()) return
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            })
            .build()
        client.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                synchronized(storeProducts) { details.forEach { storeProducts[it.productId] = it } }
            }
        }
    }

    /**
     * Looks for purchases the store holds that the server has not confirmed yet (a purchase made
     * while the app was closed or before verification ended) and verifies them.
     */
    fun queryPurchases(type: String) {
        val client = billingClient?.takeIf { it.isReady } ?: return
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                    .forEach { verify(it) }
            }
        }
    }

    /** Opens the store's payment sheet for [productId]; [uuid] tags the request. */
    fun launchPurchase(activity: WeakReference<out Activity>, productId: String, type: String, uuid: String) {
        val client = billingClient?.takeIf { it.isReady }
        if (client == null) {
            mainHandler.post { forEachListener { it.onBillingNotSupported() } }
            return
        }
        val details = synchronized(storeProducts) { storeProducts[productId] }
        if (details == null) {
            fail(IllegalStateException("Product $productId is not sold by the store"), true)
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .setObfuscatedAccountId(uuid)
            .build()
        val host = activity.get() ?: return
        val result = client.launchBillingFlow(host, flowParams)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            fail(BillingException(result), result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases
                ?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                ?.forEach { verify(it) }
            BillingClient.BillingResponseCode.USER_CANCELED -> fail(BillingException(result), false)
            else -> fail(BillingException(result), true)
        }
    }

    /** The server checks the receipt; only its answer makes the purchase count. */
    private fun verify(purchase: Purchase) {
        purchase.products.firstOrNull()?.let { billingRepository.savePurchase(it, purchase.purchaseToken) }
        purchaseStore.savePurchase(PurchaseRecord(purchase.originalJson, purchase.signature))
        mainHandler.post { forEachListener { it.onBillingLoading() } }
        disposables.add(
            billingRepository.verifyReceipt("", purchase.originalJson, purchase.signature)
                .filter { it.isFinished }
                .take(1)
                .subscribe({ resource ->
                    if (resource.isSuccess) {
                        purchaseStore.clear()
                        acknowledge(purchase)
                        mainHandler.post { forEachListener { it.onPurchaseSuccess() } }
                    } else {
                        purchaseStore.incrementRetryCount()
                        fail(IllegalStateException("Receipt refused: ${resource.errorCode()}"), true)
                    }
                }, { t ->
                    purchaseStore.incrementRetryCount()
                    fail(t, true)
                })
        )
    }

    private fun acknowledge(purchase: Purchase) {
        if (purchase.isAcknowledged) return
        val client = billingClient ?: return
        client.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        ) { result ->
            if (DEBUG) Log.d(TAG, "acknowledge: ${result.responseCode}")
        }
    }

    private fun fail(throwable: Throwable, showError: Boolean) =
        mainHandler.post { forEachListener { it.onBillingError(throwable, showError) } }

    private inline fun forEachListener(block: (BillingListener) -> Unit) {
        listeners.removeAll { it.get() == null }
        listeners.forEach { ref -> ref.get()?.let(block) }
    }

    /** The store's answer, as an error. */
    class BillingException(result: BillingResult) :
        Exception("Billing response ${result.responseCode}: ${result.debugMessage}")

    companion object {
        private const val TAG = "BillingManager"
        private const val DEBUG = false
    }
}
