package billing

import com.cysarex.billing.BillingManager

/**
 * Started by the application: opens the connection to the Play Store once, so the offer screens
 * find the store ready (or know it is not supported) when they open.
 */
class BillingInitializer(private val billingManager: BillingManager) {

    fun start() {
        billingManager.startConnection()
    }
}
