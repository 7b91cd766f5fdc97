package app.ui3

import app.util.CrashReporter

/** Records the steps of a store purchase (started, prevalidated) with its request uuid, price and product. */
object PurchaseTracker {
    @JvmStatic
    fun trackPurchaseStarted(requestUuid: String, price: Double, productId: String?) {
        CrashReporter.log("purchase started: $requestUuid $productId $price")
    }

    @JvmStatic
    fun trackPurchasePrevalidated(requestUuid: String, price: Double, productId: String?) {
        CrashReporter.log("purchase prevalidated: $requestUuid $productId $price")
    }
}
