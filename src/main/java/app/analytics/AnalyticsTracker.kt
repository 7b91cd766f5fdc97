/*
 * Turns app actions into Firebase Analytics events. Each public method packs its arguments into a
 * Bundle, or passes none, and hands the event name and bundle to logEvent. logEvent posts the
 * Firebase call to a background executor, so callers return before the event is logged. Any
 * exception from Firebase is reported rather than thrown. Instances come from the constructor or
 * from create, which uses the Context's FirebaseAnalytics instance.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import app.concurrent.Schedulers
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(private val firebaseAnalytics: FirebaseAnalytics) {

    fun logOnboardingRevenue(revenue: Double) {
        // The same revenue is stored under both score and value, and the currency is always EUR.
        val bundle = Bundle().apply {
            putDouble("score", revenue)
            putDouble("value", revenue)
            putString("currency", "EUR")
        }
        logEvent("onboarding_all_revenues", bundle)
    }

    fun logBankSyncStatus(
        isFirst: Boolean,
        workflowType: String,
        statusCode: Int,
        statusCodeInfo: String,
        isCheckingAccount: Boolean
    ) {
        val bundle = Bundle().apply {
            putString("workflow_type", workflowType)
            putInt("status_code", statusCode)
            putString("status_code_info", statusCodeInfo)
            putBoolean("checking_account", isCheckingAccount)
        }
        logEvent("bank_sync_status_displayed", bundle)

        // One bundle serves up to three events, and isFirst itself is not stored in it. For
        // example, isFirst true with statusCode 0 logs all three events, isFirst true with
        // statusCode 5 logs two, and isFirst false logs only the general one.
        if (isFirst) {
            logEvent("first_bank_sync_status_displayed", bundle)
            if (statusCode == 0) {
                logEvent("first_success_bank_sync_status_displayed", bundle)
            }
        }
    }

    fun logCashbackActivated(from: String, abTestValue: String) {
        val bundle = Bundle().apply {
            putString("from", from)
            putString("ab test OPTIN SCREEN CASHBACK", abTestValue)
        }
        logEvent("cashback_alo_activated", bundle)
    }

    fun logRegistrationCompleted() {
        logEvent("completed_registration", null)
    }

    fun logAddedBank() {
        logEvent("added_bank", null)
    }

    fun logPayment(
        eventName: String,
        mixpanelId: String?,
        paymentUdid: String?,
        price: Double,
        productId: String?,
        promoCode: String?
    ) {
        val params = Bundle().apply {
            putString("mixpanel_id", mixpanelId)
            putString("payment_udid", paymentUdid)
            putDouble("amount", price)
            putString("product_type", productId)
            // reason is added only for a non-null, non-empty promo code, so null and "" both leave
            // it out. The other strings are put even when they are null.
            if (promoCode?.isNotEmpty() == true) {
                putString("reason", promoCode)
            }
        }
        logEvent(eventName, params)
    }

    fun logScreenView(screenName: String) {
        val params = Bundle().apply {
            putString("item_category", "screen")
            putString("item_name", screenName)
        }
        logEvent("view_item", params)
    }

    /** A screen view, as [logScreenView], with the country whose banks the screen lists. */
    fun trackScreen(screen: String, countryDisplayed: String? = null) {
        val params = Bundle().apply {
            putString("item_category", "screen")
            putString("item_name", screen)
            // country is added only when countryDisplayed is non-null; otherwise the bundle
            // matches the one from logScreenView.
            countryDisplayed?.let { putString("country", it) }
        }
        logEvent("view_item", params)
    }

    /** An event with no parameters. */
    fun track(eventName: String) {
        logEvent(eventName, null)
    }

    private fun logEvent(name: String, params: Bundle?) {
        // The Firebase call runs as a task on Schedulers.background(). An exception is caught
        // inside that task and passed to ErrorReporter, so it never reaches the method that asked
        // for the event.
        Schedulers.background().execute {
            try {
                firebaseAnalytics.logEvent(name, params)
            } catch (e: Exception) {
                app.util.ErrorReporter.onError(e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): AnalyticsTracker {
            return AnalyticsTracker(FirebaseAnalytics.getInstance(context))
        }
    }
}
