package billing

import android.app.Activity
import com.cysarex.cashback.activity.CashbackOptinScreenActivity

/**
 * Opens the screens around the paid offers that other flows lead to.
 */
class BillingController {

    /** The cashback settings (opt-in) screen; [fromOnboarding] tags where the user came from. */
    fun launchCashbackSettings(activity: Activity, fromOnboarding: Boolean) {
        val from = if (fromOnboarding) "onboarding" else "settings"
        activity.startActivity(CashbackOptinScreenActivity.createIntent(activity, from))
    }
}
