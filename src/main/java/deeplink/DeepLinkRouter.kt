/*
 * Pairs each known deep link with a function that builds the intent for its screen, and routers()
 * lists one router per link. matches and createIntent take the same uri, so a router that accepts
 * a uri can build its intent from it. A router keeps nothing but its link and factory. Some
 * factories pass the whole uri on as TrackingInfo, some pass the fixed origin FROM, and others use
 * only the context.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation4.BottomNavSection
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.calnetor.opportunity.CalneTorOpportunityActivity
import com.cysarex.cashback.activity.SponsorshipActivity
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.pincode.biometry.PincodeActivity
import com.cysarex.ui.budgets.BudgetsActivity
import com.cysarex.ui.consent.ConsentActivity
import com.cysarex.ui.export.ExportActivity
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.preference.SettingsActivity
import com.cysarex.ui.preferences.alerts.PreferenceDailyNotificationActivity
import com.cysarex.ui.preferences.alerts.transaction.AlertTransactionActivity
import com.cysarex.ui.preferences.dalrotia.main.DalroTiaActivity
import com.cysarex.ui.preferences.items.PreferenceBankAccountListActivity
import com.cysarex.ui.preferences.notifications.NotificationsAlertsActivity
import com.cysarex.ui.preferenceuser.PreferenceUserActivity
import com.cysarex.ui.profile.ProfileActivity
import com.cysarex.ui.search.SearchActivity
import com.cysarex.ui.spendingbreakdown.SpendingBreakDownActivity
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.goal.ArticlesActivity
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

    /**
     * Delegates to the link's own pattern test; the router adds no matching rules of its own.
     */
    fun matches(uri: Uri): Boolean = link.matches(uri)

    /**
     * Runs the factory given at construction with the uri unchanged. Many factories ignore the uri
     * and always open the same screen.
     */
    fun createIntent(context: Context, uri: Uri): Intent = intentFactory(context, uri)

    /**
     * Holds the origin value and the tab helper. routers() builds a new list of new routers on
     * each call. The web-view router reads the url query parameter and gives an empty string when
     * it is absent. BUDGETS and MENU_BUDGETS both open BudgetsActivity with the same origin.
     */
    companion object {

        /** What the screens that take an origin are told: the link opened them. */
        private const val FROM = "deeplink"

        // Every tab router opens MainActivity on the given section with TrackingInfo built from
        // the uri. Several links share one section: MENU_ANALYSIS and ANALYSIS both open ANALYSIS,
        // and OPPORTUNITIES and STORE both open OPPORTUNITY_STORE.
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
            DeepLinkRouter(Link.ITEMS) { context, _ -> PreferenceBankAccountListActivity.createIntent(context, FROM) },
            DeepLinkRouter(Link.SETTINGS) { context, _ -> SettingsActivity.newIntent(context) },
            DeepLinkRouter(Link.ALERTS) { context, _ -> NotificationsAlertsActivity.createIntent(context, FROM) },
            DeepLinkRouter(Link.BALANCE_ALERTS) { context, _ -> DalroTiaActivity.createIntent(context, FROM) },
            DeepLinkRouter(Link.TRANSACTION_ALERTS) { context, _ -> AlertTransactionActivity.createIntent(context, FROM) },
            DeepLinkRouter(Link.DAILY_ALERTS) { context, _ ->
                Intent(context, PreferenceDailyNotificationActivity::class.java).putExtra("EXTRA_SOURCE", FROM)
            },
            DeepLinkRouter(Link.PREFERENCE_USERS) { context, uri -> PreferenceUserActivity.createIntent(context, TrackingInfo(uri)) },
            DeepLinkRouter(Link.PROFILE) { context, _ -> ProfileActivity.createIntent(context) },
            DeepLinkRouter(Link.BUDGETS) { context, _ -> BudgetsActivity.createIntent(context, FROM) },
            DeepLinkRouter(Link.MENU_BUDGETS) { context, _ -> BudgetsActivity.createIntent(context, FROM) },
            DeepLinkRouter(Link.ARTICLES) { context, uri -> ArticlesActivity.createIntent(context, TrackingInfo(uri)) },
            DeepLinkRouter(Link.EXPORT) { context, _ -> ExportActivity.createIntent(context) },
            DeepLinkRouter(Link.BANKS) { context, _ -> HighlightedBankListActivity.newIntent(context, from = FROM) },
            DeepLinkRouter(Link.BANK_FEES) { context, uri -> CalneTorOpportunityActivity.createIntent(context, TrackingInfo(uri)) },
            DeepLinkRouter(Link.CGU_UPDATE) { context, _ -> ConsentActivity.createIntent(context) },
            DeepLinkRouter(Link.REFERRAL) { context, _ -> SponsorshipActivity.createIntent(context, FROM) },
            DeepLinkRouter(Link.WEB_VIEW) { context, uri -> BkWebViewActivity.createIntent(context, uri.getQueryParameter("url").orEmpty()) },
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
