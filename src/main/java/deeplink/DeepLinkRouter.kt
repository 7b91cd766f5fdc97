package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation4.BottomNavSection
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.pincode.biometry.PincodeActivity
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.preference.SettingsActivity
import com.cysarex.ui.search.SearchActivity
import com.cysarex.ui.spendingbreakdown.SpendingBreakDownActivity
import deeplink2.DeepLink as Link

/**
 * Opens the screen of one kind of deep link: [matches] tests an incoming uri against the link's
 * pattern, [createIntent] builds the intent of its screen. The main tabs get the link's tracking
 * information, so the opened tab reports where the user came from.
 */
class DeepLinkRouter private constructor(
    private val link: Link,
    private val intentFactory: (Context, Uri) -> Intent
) {

    fun matches(uri: Uri): Boolean = link.matches(uri)

    fun createIntent(context: Context, uri: Uri): Intent = intentFactory(context, uri)

    companion object {

        private fun tab(link: Link, section: BottomNavSection) = DeepLinkRouter(link) { context, uri ->
            MainActivity.newFeatureIntent(context, section, TrackingInfo(uri))
        }

        /**
         * The more specific links come first, since links that share a host can match the same uri.
         */
        @JvmStatic
        fun routers(): List<DeepLinkRouter> = listOf(
            DeepLinkRouter(Link.SPENDING_BREAKDOWN) { context, uri ->
                SpendingBreakDownActivity.createIntent(context, TrackingInfo(uri))
            },
            DeepLinkRouter(Link.PINCODE) { context, _ -> PincodeActivity.createPinIntent(context) },
            DeepLinkRouter(Link.SEARCH) { context, _ -> SearchActivity.createIntent(context) },
            DeepLinkRouter(Link.SETTINGS) { context, _ -> SettingsActivity.newIntent(context) },
            tab(Link.ACCOUNTS, BottomNavSection.HOME),
            tab(Link.MENU_ANALYSIS, BottomNavSection.ANALYSIS),
            tab(Link.ANALYSIS, BottomNavSection.ANALYSIS),
            tab(Link.COACH_FEED, BottomNavSection.FEED),
            tab(Link.OPPORTUNITIES, BottomNavSection.OPPORTUNITY_STORE),
            tab(Link.STORE, BottomNavSection.OPPORTUNITY_STORE),
            tab(Link.CASHBACK, BottomNavSection.PURCHASES),
        )
    }
}
