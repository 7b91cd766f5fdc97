/*
 * Shows a contextual premium offerwall for one feature, then drives the subscription purchase
 * through BillingViewModel and BillingManager. onCreate reads the intent extras built by the
 * IntentFactory companion and maps the entry point to a ContextualHighlight. It then renders a
 * two-route Compose NavHost, starts observing view-model snapshots and registers for billing
 * callbacks. Snapshots fill three Compose state fields, the annual price, the monthly price and
 * the CTA label, which every screen reads, so price updates recompose the UI. Purchase results
 * return to the caller through setResult, with an extra flag on success.
 */
package com.cysarex.billing.contextual

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import banksync.showBankSyncSheet
import com.cysarex.R
import com.cysarex.billing.BillingManager
import com.cysarex.billing.BillingIntentFactory.PlanType
import com.cysarex.billing.BillingViewModel
import com.cysarex.billing.BillingState
import com.cysarex.data.repository.Product as ProductDetails
import com.cysarex.utils.encryptedprefs.EncryptedPreferencesAccess
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.webview.webview.BkWebViewActivity
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.util.ErrorReporter
import app.billing.MoneyFormatter
import money.Amount
import money.Currency
import app.compose.ContextualHighlight
import app.compose.showHighlights
import app.compose.showHighlightsSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.premium.PremiumStatus
import app.credit.products.AppTheme
import app.analytics.AnalyticsTracker
import app.navigation2.OfferwallNavigator.OfferwallEntryPoint
import java.lang.ref.WeakReference

/** CtxOfferwallActivity - offerwall contextuel mettant en avant une fonctionnalité premium */
class CtxOfferwallActivity : AppCompatActivity(), BillingManager.BillingListener {
    /**
     * Koin `inject()` resolves each dependency lazily on first access rather than at construction.
     */
    private val billingService : BillingManager    by inject()
    private val analytics      : AnalyticsTracker  by inject()
    private val eventSink      : OnboardingTracker by inject()
    private val priceFormatter : MoneyFormatter    by inject()
    private val featureFlags   : PremiumStatus     by inject()
    private val viewModel: BillingViewModel by viewModel()

    /**
     * Set in onCreate before anything reads them; they are passed unchanged into tracking calls.
     */
    private lateinit var from   : String
    private lateinit var action : String

    /**
     * Compose state read by all three screen composables; updatePrices writes them and the UI
     * recomposes. Until prices load they are null and the screens show empty strings.
     */
    private val monthlyPrice = mutableStateOf<String?>(null)
    private val annualPrice  = mutableStateOf<String?>(null)
    private val ctaLabel     = mutableStateOf<String?>(null)

    /**
     * Read once when the activity is constructed; filterProducts uses it to decide whether the
     * entry's own highlight stays in the list.
     */
    private val isFeatureEnabled = featureFlags.isFreeUser

    /* ── life-cycle ── */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key pairing matches createIntent, which stores `from` under EXTRA_ACTION_TRACKING
        // and `action` under EXTRA_ACTION_COME_FROM, so both values round-trip. A missing extra
        // becomes an empty string.
        from   = intent.extras?.getString(IntentFactory.EXTRA_ACTION_TRACKING)     ?: ""
        action = intent.extras?.getString(IntentFactory.EXTRA_ACTION_COME_FROM)    ?: ""

        // The `as?` casts turn a missing extra, or one of the wrong type, into null rather than
        // throwing.
        val productType   = intent.extras?.getSerializable(IntentFactory.EXTRA_PRODUCT_TYPE) as? PlanType
        val highlightKey  = intent.extras?.getSerializable(IntentFactory.EXTRA_HIGHLIGHT) as? OfferwallEntryPoint

        /* map → enum local → early-exit si inconnu */
        val contextual = highlightKey?.let { mapHighlight(it) } ?: run { setResult(RESULT_CANCELED); finish(); return }
        // The returned list excludes BANK_SYNC even when the entry is BANK_SYNC; that entry is
        // shown by its own sheet instead.
        val products   = filterProducts(productType, contextual)

        enableEdgeToEdge()
        setContent { OfferwallContent(highlightKey, productType, contextual, products) }

        // Every snapshot goes through applyState, which maps action codes to price updates,
        // purchase launch or tracking.
        viewModel.getState().observe(this) { applyState(it) }

        // With no plan type, itemId falls back to PLUS and the slug to the PLUS annual offer; only
        // PRO selects the PRO slug. `billing` is a property initialised at construction, so it is
        // already set here.
        viewModel.showBilling(
            trackingFor     = "tracking_offer_wall_CTX",
            itemId          = productType?.premiumType ?: PlanType.PLUS.premiumType,
            fromTracking    = from,
            actionTracking  = action,
            billingViewType = "tierscreen",
            slug            = if (productType == PlanType.PRO) BillingViewModel.OfferSlug.BPRO_TIERSCREEN_ANNUAL_CTX else BillingViewModel.OfferSlug.BPLUS_TIERSCREEN_ANNUAL_CTX,
            tierVariant     = billing
        )

        // Products are loaded only once the billing connection is up; the SUBSCRIPTIONS_REGISTERED
        // snapshot that follows then fills the prices.
        billingService.addListener(this)
        billingService.onConnected { viewModel.loadProducts() }
    }

    /* ── navigation Compose ── */

    @Composable
    private fun OfferwallContent(
        highlightKey: OfferwallEntryPoint?,
        productType : PlanType?,
        contextual  : ContextualHighlight,
        products    : List<ContextualHighlight>
    ) {
        val navController = rememberNavController()
        // The offerwall is the start route; the list route is pushed by trackAndNavigate and
        // popped by its back action.
        NavHost(navController = navController, startDestination = HighlightRoute.HighlightRouteOfferwall.route) {
            composable(HighlightRoute.HighlightRouteOfferwall.route) { OfferwallScreenContent(navController, highlightKey, productType, contextual, products) }
            composable(HighlightRoute.HighlightRouteList.route)      { TierScreenContent(navController, products) }
        }
    }

    /**
     * The BANK_SYNC entry gets a dedicated sheet; every other highlight uses the generic sheet.
     * Both are wired to the same navigate, terms, purchase and cancel actions.
     */
    @Composable
    private fun OfferwallScreenContent(
        navController: NavHostController,
        highlightKey : OfferwallEntryPoint?,
        productType  : PlanType?,
        contextual   : ContextualHighlight,
        products     : List<ContextualHighlight>
    ) {
        val systemUiController = rememberSystemUiController()
        // A transparent status bar suits edge-to-edge drawing; the list screen sets it to the
        // background colour instead.
        systemUiController.setStatusBarColor(Color.Transparent)
        systemUiController.setNavigationBarColor(AppTheme.colors.background)
        if (highlightKey == OfferwallEntryPoint.BANK_SYNC) {
            showBankSyncSheet(
                annualPriceLabel    = annualPrice.value.orEmpty(),
                monthlyPriceLabel   = monthlyPrice.value.orEmpty(),
                ctaButtonText       = ctaLabel.value.orEmpty(),
                onContinueClick     = { trackAndNavigate(navController, productType) },
                onPrivacyClick      = { openTermsPage() },
                onSubscribeClick    = { startYearlyPurchase() },
                onCloseClick        = { setResult(RESULT_CANCELED); finish() }
            )
        } else {
            showHighlightsSheet(
                plan                   = productType,
                currentHighlight       = contextual,
                highlightCount         = products.size,
                cguAmount              = annualPrice.value.orEmpty(),
                cguAmountMonthly       = monthlyPrice.value.orEmpty(),
                subscribeText          = ctaLabel.value.orEmpty(),
                onHighlightsCTAClicked = { trackAndNavigate(navController, productType) },
                onCGUsClicked          = { openTermsPage() },
                onSubscribeClicked     = { startYearlyPurchase() },
                onDismiss              = { setResult(RESULT_CANCELED); finish() }
            )
        }
    }

    /**
     * Lists every highlight kept by filterProducts, with the same price labels and purchase action
     * as the offerwall sheet.
     */
    @Composable
    private fun TierScreenContent(
        navController: NavHostController,
        products     : List<ContextualHighlight>
    ) {
        val systemUiController = rememberSystemUiController()
        systemUiController.setStatusBarColor(AppTheme.colors.background)
        systemUiController.setNavigationBarColor(AppTheme.colors.background)
        showHighlights(
            highlights         = products,
            cguAmount          = annualPrice.value.orEmpty(),
            cguAmountMonthly   = monthlyPrice.value.orEmpty(),
            subscribeText      = ctaLabel.value.orEmpty(),
            onBackPressed      = { navController.popBackStack() },
            onSubscribeClicked = { startYearlyPurchase() },
            onCGUsClicked      = { openTermsPage() }
        )
    }

    /* ── sub-actions ── */

    private fun startYearlyPurchase() = viewModel.startPurchase(SUBSCRIPTION_YEARLY)

    /**
     * Opens the terms URL from resources in the app's own WebView activity.
     */
    private fun openTermsPage() {
        val url = getString(R.string.terms_and_conditions_url)
        startActivity(BkWebViewActivity.createIntent(this, url))
    }

    /**
     * Navigation happens before tracking, so the list screen is pushed whatever the tracker does.
     * The plan name is empty when no plan type was passed.
     */
    private fun trackAndNavigate(navController: NavHostController, planType: PlanType?) {
        navController.navigate(HighlightRoute.HighlightRouteList.route)
        eventSink.trackAndObserve(
            AnalyticsEvent.OfferwallAllBenefitsDisplayed(
                action   = action,
                comeFrom = from,
                source   = billing.value,
                plan     = planType?.planName.orEmpty()
            )
        )
    }

    /* ── BillingListener ── */

    override fun onBillingNotSupported() {
        // Shows the error, reports the abort to the view model, then reloads products so the
        // prices still show.
        Toast.makeText(this, R.string.billing_not_supported_title, Toast.LENGTH_LONG).show()
        viewModel.onPurchaseAborted(getString(R.string.billing_not_supported_title))
        viewModel.loadProducts()
    }

    /**
     * The activity finishes with RESULT_CANCELED; the abort message is the throwable's message, or
     * empty when it has none.
     */
    override fun onBillingError(throwable: Throwable, fetchPurchases: Boolean) {
        setResult(RESULT_CANCELED); finish()
        Toast.makeText(this, R.string.error_occured, Toast.LENGTH_LONG).show()
        viewModel.onPurchaseAborted(throwable.message.orEmpty())
    }

    /**
     * Called while a purchase is pending validation; a toast is shown and the pre-validation step
     * is tracked.
     */
    override fun onBillingLoading()  {
        Toast.makeText(this, R.string.loading_in_progress, Toast.LENGTH_LONG).show()
        viewModel.trackPrevalidatedPurchase()
    }

    override fun onPurchaseSuccess() {
        // RESULT_OK plus EXTRA_IS_PURCHASE_SUCCESS = true is how the caller learns the purchase
        // went through.
        val intent = Intent().putExtra(IntentFactory.EXTRA_IS_PURCHASE_SUCCESS, true)
        setResult(RESULT_OK, intent)
        finish()
        Toast.makeText(this, R.string.refresh_subscription_content_success, Toast.LENGTH_LONG).show()
    }

    /* ── state mapping ── */

    private fun applyState(state: BillingState.Snapshot) {
        // The product being bought is looked up by identifier; its price feeds tracking and is
        // null when no product matches.
        val selected = state.products.find { it.identifier == state.buyIdentifier }

        // Failed snapshots report the throwable, log a payment event carrying the error message,
        // and skip the action dispatch.
        if (!state.isSuccess) {
            state.throwable?.let(ErrorReporter::onError)
            trackPurchaseEvent(state.eventName, state.uuid, selected?.price,
                state.buyIdentifier, state.errorMessage)
            return
        }

        // Only action codes 1, 2 and 3 are handled; any other code is ignored.
        when (state.action) {
            SUBSCRIPTIONS_REGISTERED_ACTION -> {
                syncSubscriptions(state.products)
                updatePrices(state.products, state.isTrialAvailable)
            }
            PURCHASE_INITIATED_ACTION -> {
                // A WeakReference is passed so that billingService does not hold the activity
                // strongly.
                billingService.launchPurchase(WeakReference(this), state.buyIdentifier, SKU_SUBS, state.uuid)
                trackPurchaseEvent(state.eventName, state.uuid, selected?.price, state.buyIdentifier)
            }
            PAYMENT_FLOW_SUCCESS_ACTION -> {
                trackPurchaseEvent(state.eventName, state.uuid, selected?.price, state.buyIdentifier)
            }
        }
    }

    /* ── helpers ── */

    private fun syncSubscriptions(all: List<ProductDetails>) {
        // An empty product list skips both the product registration and the purchase query;
        // updatePrices still runs afterwards and shows zero prices.
        if (all.isEmpty()) return
        billingService.setProducts(all)
        billingService.queryPurchases(SKU_SUBS)
    }

    /**
     * Only the twelve listed entry points have a highlight; any other entry maps to null, which
     * makes onCreate cancel.
     */
    private fun mapHighlight(entry: OfferwallEntryPoint): ContextualHighlight? = when (entry) {
        OfferwallEntryPoint.BUDGET_HISTORY        -> ContextualHighlight.BUDGET_HISTORY
        OfferwallEntryPoint.BUDGET_COMPARISON     -> ContextualHighlight.BUDGET_COMPARISON
        OfferwallEntryPoint.CASHBACK_BOOST        -> ContextualHighlight.CASHBACK_BOOST
        OfferwallEntryPoint.CATEGORY_CUSTOM       -> ContextualHighlight.CATEGORY_CUSTOM
        OfferwallEntryPoint.EXPORT                -> ContextualHighlight.EXPORT
        OfferwallEntryPoint.TRANSACTION_LINK      -> ContextualHighlight.TRANSACTION_LINK
        OfferwallEntryPoint.TRANSACTION_MARK      -> ContextualHighlight.TRANSACTION_MARK
        OfferwallEntryPoint.TRANSFER              -> ContextualHighlight.TRANSFER
        OfferwallEntryPoint.BANK_PREMIUM          -> ContextualHighlight.BANK_PREMIUM
        OfferwallEntryPoint.BANK_PREMIUM_DETAIL   -> ContextualHighlight.BANK_PREMIUM_DETAIL
        OfferwallEntryPoint.COACHING_SETTINGS     -> ContextualHighlight.COACHING_SETTINGS
        OfferwallEntryPoint.BANK_SYNC             -> ContextualHighlight.BANK_SYNC
        else                                      -> null
    }

    /**
     * Keeps the entry's own highlight only when isFeatureEnabled is true, drops PRO unless the
     * plan is PRO, and always drops BANK_SYNC. Example: entry EXPORT, plan PLUS, isFeatureEnabled
     * false leaves every value except EXPORT, PRO and BANK_SYNC.
     */
    private fun filterProducts(
        planType  : PlanType?,
        contextual: ContextualHighlight
    ) = ContextualHighlight.values()
        .filter { it != contextual || isFeatureEnabled }
        .filter { planType == PlanType.PRO || it != ContextualHighlight.PRO }
        .filter { it != ContextualHighlight.BANK_SYNC }

    private fun updatePrices(all: List<ProductDetails>, showPremiumButton: Boolean) {
        // The first product's price is taken as the yearly amount; with no product or no price it
        // is 0.0.
        val yearlyRaw  = all.getOrNull(0)?.price ?: 0.0
        val amountYear = Amount(yearlyRaw, Currency.EUR_CURRENCY)
        // The monthly figure is the yearly price divided by 12, e.g. 47.88 EUR gives 3.99 EUR.
        // Both amounts use EUR whatever the product's own currency.
        val amountMonth= Amount(yearlyRaw / 12, Currency.EUR_CURRENCY)

        annualPrice.value  = priceFormatter.format(amountYear)
        monthlyPrice.value = priceFormatter.format(amountMonth)
        // The trial flag chooses between the two CTA strings.
        ctaLabel.value     = if (showPremiumButton) getString(R.string.offerwall_reminder_enable_premium_button)
        else getString(R.string.offerwall_contextual_subscribe_button)
    }

    // ── analytics ──
    private fun trackPurchaseEvent(
        source          : String,
        purchaseToken   : String,
        price           : Double?,
        productsGateway : String,
        billedAnnually  : String = ""
    ) {
        // Events with no price or a zero price are not logged, so unmatched products produce no
        // payment event.
        if (price == null || price == 0.0) return
        // The stored analytics id is read from encrypted preferences on each call.
        val mixpanelId = EncryptedPreferencesAccess.preferences.getString(Entry.USER_SETTINGS_MIXPANEL_ID)
        analytics.logPayment(source, mixpanelId, purchaseToken, price, productsGateway, billedAnnually)
    }

    /**
     * Sent to trackClick in onDestroy; separate from the "tierscreen" string passed as
     * billingViewType.
     */
    private val tierScreenRoute: String = "tierscreen"
    private val billing = BillingViewModel.TierVariant.CTX
    /**
     * Builds the launch intent and holds the extra keys and action codes shared with onCreate and
     * applyState.
     */
    companion object IntentFactory {

        fun createIntent(
            context    : Context,
            entry      : OfferwallEntryPoint?,
            planType   : PlanType,
            from       : String,
            action     : String
        ): Intent = Intent(context, CtxOfferwallActivity::class.java).apply {
            // The enum values go in as Serializable extras, which is why onCreate reads them with
            // getSerializable.
            putExtra(EXTRA_HIGHLIGHT, entry)
            putExtra(EXTRA_PRODUCT_TYPE, planType)
            putExtra(EXTRA_ACTION_TRACKING, from)
            putExtra(EXTRA_ACTION_COME_FROM, action)
        }
        /* extras */
        private const val EXTRA_HIGHLIGHT               = "highlight"
        private const val EXTRA_PRODUCT_TYPE            = "productType"
        private const val EXTRA_ACTION_TRACKING         = "comeFromTracking"
        private const val EXTRA_ACTION_COME_FROM        = "actionTracking"
        /**
         * Key of the boolean result extra set by onPurchaseSuccess.
         */
        private const val EXTRA_IS_PURCHASE_SUCCESS     = "extra:purchaseSuccess"

        /* codes d'action de l'état de facturation */
        private const val SUBSCRIPTIONS_REGISTERED_ACTION = 1
        /**
         * These must match the action codes the view model puts in BillingState snapshots.
         */
        private const val PURCHASE_INITIATED_ACTION       = 2
        private const val PAYMENT_FLOW_SUCCESS_ACTION     = 3

        /**
         * Product type passed to launchPurchase and queryPurchases.
         */
        private const val SKU_SUBS                      = "subs"
        /**
         * Identifier given to startPurchase by every subscribe button.
         */
        private const val SUBSCRIPTION_YEARLY           = "yearly"

    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs a click for the tier-screen route each time the activity is destroyed, whether or
        // not a purchase was made.
        viewModel.trackClick(tierScreenRoute)
    }
}
