/*
 * Opens a web onboarding page only while a stored flag is unset: showOnboarding reads a boolean
 * from encrypted preferences, defaulting to false, and if it is false launches the web view
 * activity, then writes the flag as true. Later calls then do nothing.
 */
package melverex

import android.content.Context
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.webview.webview.BkWebViewActivity

class OnboardingLauncher(
    private val preferences: EncryptedPreferences,
) {

    /**
     * Have we seen the opportunity onboarding
     */
    private fun isOnboardingSeen(): Boolean =
        preferences.getBoolean(
            entry = Entry.COACH_OPPORTUNITIES_ONBOARDING_SEEN,
            defaultValue = false,
        )

    /**
     * Set if the user has watched the opportunity onboarding
     */
    private fun setOnboardingSeen(seen: Boolean) {
        preferences.putBoolean(
            entry = Entry.COACH_OPPORTUNITIES_ONBOARDING_SEEN,
            value = seen,
        )
    }

    fun showOnboarding(context: Context) {
        if (!isOnboardingSeen()) {
            context.startActivity(
                BkWebViewActivity.createIntent(
                    context = context,
                    title = "",
                    url = "https://web.example/public/funnels/index.html?funnel=00000000-0000-0000-0000-000000000000",
                    isExternal = false
                )
            )
            // Written only after startActivity returns, so an exception there leaves the flag
            // false and the page is offered again.
            setOnboardingSeen(true)
        }
    }

    companion object
}
