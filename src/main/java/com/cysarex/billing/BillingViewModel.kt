/*
 * Drives the billing offer-wall and tier screens. showBilling records the chosen plan, promo code
 * and tracking context and logs a display event. loadProducts fetches products for that plan and
 * keeps only the one store identifier picked by promo code or plan, and startPurchase begins a
 * purchase of the first kept product. onPurchaseAborted and trackPrevalidatedPurchase find that
 * product again through the buyIdentifier and uuid saved in state at click time. Each state change
 * goes through updateState with a reducer that sets an action code (0 initial, 1 products or
 * error, 2 clicked, 3 prevalidated, 4 perk list), except the abort reducer, which keeps the
 * current code.
 */
package com.cysarex.billing

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import app.prefs.premium.PremiumStatus
import app.ui3.OfferWallTracker
import app.ui3.PurchaseTracker
import app.util.ErrorReporter
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory.PlanType
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.Product
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import app.premium.GetProductInteractor
import java.util.Locale
import java.util.UUID

/**
 * ViewModel for billing screens.
 */
class BillingViewModel(
    private val getProductInteractor: GetProductInteractor,
    private val trackingEventInteractor: OnboardingTracker,
    private val preferences: EncryptedPreferences,
    private val premiumAccountHelper: PremiumStatus,
    private val appsFlyer: AppsFlyer,
    private val featureRepository: FeatureRepository
) : BkViewModel<BillingState.Snapshot>() {

    /**
     * Null until showBilling runs. Until then getPlanName returns "" and loadProducts does
     * nothing.
     */
    private var currentPlan: PlanType? = null
    /**
     * Checked first in onGetProductsSuccess: a known promo code overrides the plan when choosing
     * the product identifier.
     */
    private var promoCode: String? = null
    /**
     * Last plan name loadProducts requested for. Starting at "" makes a call before any plan is
     * set return early.
     */
    private var lastPlanName: String = ""

    /**
     * Products left after filtering in onGetProductsSuccess, so normally zero or one entry.
     * startPurchase buys the first one.
     */
    private var products: List<Product> = emptyList()
    /**
     * Written on each purchase click. A second click on the same identifier replaces the earlier
     * uuid.
     */
    private val requestIds = HashMap<String, String>() // product identifier -> uuid

    /**
     * Read once at construction from isFreeUser, so later status changes are not reflected. Sent
     * as isFreeUser in every event and as trialAvailability in state.
     */
    private val isPremium: Boolean = premiumAccountHelper.isFreeUser

    /**
     * Context set by showBilling and reused by every later analytics event of this screen.
     */
    private var slug: String = ""
    private var fromTracking: String = ""
    private var actionTracking: String = ""
    private var variant: String = ""

    /**
     * Builds the perk items for the current plan from the given ids. An empty array still pushes
     * an action-4 state with an empty list.
     */
    fun updateItems(ids: IntArray = intArrayOf()) {
        val isPlus = currentPlan == PlanType.PLUS
        val offerWallItems = ArrayList<OfferWallItem>()

        if (ids.isNotEmpty()) {
            // Items are created before filtering because the removal below matches on each item's
            // type, not on the raw id.
            ids.forEach { id -> offerWallItems.add(OfferWallItem(id, isPlus)) }

            // drop two plan-specific item types from the list
            val carouselItem = offerWallItems.find {
                // Only the first item whose type matches is removed. Example: for PLUS, ids giving
                // types 8, 8, 9 leave one item of type 8 after both removals.
                it.type == if (isPlus) 8 else 9
            }
            carouselItem?.let { offerWallItems.remove(carouselItem) }

            val promoItem = offerWallItems.find {
                it.type == if (isPlus) 9 else 10
            }
            promoItem?.let { offerWallItems.remove(promoItem) }
        }

        // Runs even when nothing was removed, so the perk list on the tier screen is refreshed on
        // every call.
        updateState { it.withPlanPerks(offerWallItems) }
    }

    override fun createInitialState(): BillingState.Snapshot =
        BillingState.Snapshot(action = 0, products = emptyList())

    /**
     * Picks perks for the plan by keeping those with a non-negative ordinal for it, then sorting
     * by that ordinal. A plan other than PLUS, including null, gets the PRO list.
     */
    private fun BillingState.Snapshot.withPlanPerks(offerWallItems: List<OfferWallItem>) = this.copy(
        action = 4,
        items = offerWallItems,
        itemsTierScreen = if (currentPlan == PlanType.PLUS) {
            PlanPerk.values().filter { it.ordinalPlus >= 0 }.sortedBy { it.ordinalPlus }
        } else {
            PlanPerk.values().filter { it.ordinalPro >= 0 }.sortedBy { it.ordinalPro }
        },
        trialAvailability = isPremium
    )

    /**
     * premiumType 1 gives "PLUS", any other type gives "PRO", and no plan gives "". The lowercased
     * result is the plan value in analytics.
     */
    fun getPlanName(): String = currentPlan?.let {
        if (it.premiumType == 1) "PLUS" else "PRO"
    } ?: ""

    /**
     * An item id is matched against each plan's premiumType. An unknown id is reported to
     * ErrorReporter and falls back to PLUS rather than failing.
     */
    private fun planForItemId(itemId: Int): PlanType {
        return when (itemId) {
            PlanType.PLUS.premiumType -> PlanType.PLUS
            PlanType.PRO.premiumType -> PlanType.PRO
            else -> {
                ErrorReporter.onError(IllegalArgumentException("Unknown itemId: $itemId"))
                PlanType.PLUS
            }
        }
    }

    fun loadProducts() {
        // Skips refetching when the plan is unchanged, so switching from PLUS to PRO reloads but a
        // repeat call does not. The name is stored before the request completes, so a failed load
        // is not retried for the same plan.
        if (lastPlanName == getPlanName()) return
        lastPlanName = getPlanName()
        // The interactor type must be set before execute so the request targets this plan. Null
        // entries in the result are dropped before filtering.
        getProductInteractor.setType(getPlanName())
        addDisposable(
            getProductInteractor.execute(
                onSuccess = { onGetProductsSuccess(it.filterNotNull()) },
                onError = this::onGetProductsError
            )
        )
    }

    fun showBilling(
        trackingFor: String,
        itemId: Int,
        fromTracking: String,
        actionTracking: String,
        billingViewType: String = "fullscreen",
        promoCode: String? = null,
        slug: OfferSlug,
        tierVariant: TierVariant? = null
    ) {
        // All fields are assigned before trackEvent because it reads the plan name, variant, slug
        // and both tracking strings.
        currentPlan = planForItemId(itemId)
        this.promoCode = promoCode

        this.slug = slug.slug
        this.fromTracking = fromTracking
        this.actionTracking = actionTracking
        // With no tier variant given, PULSE's value is used as the offerTier in events.
        this.variant = (tierVariant ?: TierVariant.PULSE).value

        trackEvent(trackingFor, billingViewType)
    }

    fun startPurchase(type: String, plansCta: Boolean = true) {
        // With no products loaded the identifier is "". A uuid is still stored and the state still
        // moves to action 2, but the lookup below normally finds nothing, so no tracking happens.
        val buyIdentifier = products.firstOrNull()?.identifier ?: ""
        val uuid = UUID.randomUUID().toString()
        requestIds[buyIdentifier] = uuid
        // Saves uuid and buyIdentifier into state; the abort and prevalidation callbacks later
        // read both back from there.
        updateState { it.withPaywallClicked(uuid, buyIdentifier) }

        products.find { it.identifier == buyIdentifier }?.let {
            // Only the monthly or yearly distinction reaches analytics. Any non-monthly product is
            // reported as "yearly".
            val isMonthly = it.isMonthly()
            val planName: String = getPlanName()
            val productPeriod = if (isMonthly) "monthly" else "yearly"

            // A missing price is tracked as 0.0.
            PurchaseTracker.trackPurchaseStarted(uuid, it.price ?: 0.0, buyIdentifier)

            // plansCta chooses between the plans-CTA and plain-CTA analytics events. Both
            // AppsFlyer calls below run either way.
            if (plansCta) {
                addDisposable(
                    trackingEventInteractor.trackAndObserve(
                        AnalyticsEvent.OfferwallPlansCtaClicked(
                            comparativePlanPlan = planName.lowercase(Locale.getDefault()),
                            ctaType = productPeriod,
                            isFreeUser = isPremium,
                            requestUuid = uuid,
                            offerTier = variant,
                            offerLocation = slug
                        )
                    )
                )
            } else {
                addDisposable(
                    trackingEventInteractor.trackAndObserve(
                        AnalyticsEvent.OfferwallCtaClicked(
                            plan = planName.lowercase(Locale.getDefault()),
                            isFreeUser = isPremium,
                            requestUuid = uuid,
                            offerTier = variant,
                            ctaType = productPeriod,
                            offerLocation = slug
                        )
                    )
                )
            }

            appsFlyer.trackOfferwallPlansCtaClicked(
                planName.lowercase(Locale.getDefault()),
                productPeriod,
                isPremium,
                uuid,
                variant
            )
            appsFlyer.trackOfferwallPlansCta(
                planName.lowercase(Locale.getDefault()),
                productPeriod,
                isPremium,
                uuid,
                variant
            )
        }
    }

    fun trackClick(type: String) {
        // Sends the dismissal with the trigger and source saved by showBilling plus the given
        // type.
        trackingEventInteractor.trackAndObserve(
            AnalyticsEvent.OfferwallDismissed(
                fromTracking,
                actionTracking,
                type
            )
        )
    }

    /**
     * Keeps the previous products in state and marks action 1 with success false.
     */
    fun onGetProductsError(t: Throwable) = updateState { state -> state.withError(t) }

    fun onGetProductsSuccess(result: List<Product>) {
        // Example: promo code "OFFERWALL_PROMO20" selects PROMO_PLUS_YEAR_20 whatever the plan.
        // Any other code falls back to the plan's usual product.
        val offerProduct: OfferProduct? = when (promoCode) {
            "OFFERWALL_PROMO10" -> OfferProduct.PROMO_PLUS_YEAR_10
            "OFFERWALL_PROMO20" -> OfferProduct.PROMO_PLUS_YEAR_20
            "OFFERWALL_PROMO30" -> OfferProduct.PROMO_PRO_YEAR_30
            "OFFERWALL_PROMO50" -> OfferProduct.PROMO_PRO_YEAR_50
            else -> {
                when (currentPlan) {
                    PlanType.PLUS -> OfferProduct.USUAL_PLUS_YEAR_TRIAL
                    PlanType.PRO -> OfferProduct.USUAL_PRO_YEAR
                    // With no plan and no known promo code nothing is selected, and the filter
                    // below compares identifiers against null.
                    null -> null
                }
            }
        }

        // Several products with the matching identifier would all be kept. startPurchase uses only
        // the first.
        val filteredProducts = result.filter {
            it.identifier == offerProduct?.identifier
        }

        updateState { state -> state.withProducts(filteredProducts) }

        // State and the local list get the same filtered products, so the UI and startPurchase
        // agree on what can be bought.
        products = filteredProducts
    }

    fun onPurchaseAborted(msg: String) {
        // This reducer leaves buyIdentifier and uuid untouched, so the lookup below still sees the
        // values from the last click.
        updateState { state -> state.withAbortedPurchase(msg) }

        if (products.isNotEmpty()) {
            products.find { it.identifier == getMutableState().value?.buyIdentifier }?.let {
                val isMonthly = if (it.isMonthly()) "monthly" else "yearly"
                val plan = getPlanName().lowercase(Locale.getDefault())
                val isFreeUser = isPremium
                // Falls back to "" when no state value exists yet.
                val requestUuid = getMutableState().value?.uuid ?: ""

                addDisposable(
                    trackingEventInteractor.trackAndObserve(
                        AnalyticsEvent.SubscriptionAborted(
                            plan,
                            isMonthly,
                            isFreeUser,
                            msg,
                            requestUuid
                        )
                    )
                )
            }
        }
    }

    fun trackPrevalidatedPurchase() {
        // Moves to action 3 first. The copy keeps buyIdentifier and uuid for the lookup that
        // follows.
        updateState { state -> state.withPrevalidatedPurchase() }
        products.find { it.identifier == getMutableState().value?.buyIdentifier }?.let {
            val requestUuid = getMutableState().value?.uuid ?: ""
            // A missing price is reported as 0.0, the same as at purchase start.
            val price = it.price ?: 0.0
            val buyId = getMutableState().value?.buyIdentifier
            PurchaseTracker.trackPurchasePrevalidated(requestUuid, price, buyId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the subscriptions registered through addDisposable in this class.
        this.clearDisposables()
    }

    private fun trackEvent(trackingFor: String, tagBillingType: String) {
        // Chooses which display event to send from the trackingFor key. Any other key sends
        // nothing.
        when (trackingFor) {
            "tracking_billing" -> {
                val planName = getPlanName().lowercase(Locale.getDefault())
                val isFreeUser = isPremium

                addDisposable(
                    trackingEventInteractor.trackAndObserve(
                        AnalyticsEvent.OfferwallPlansDisplayed(
                            plan = planName,
                            isFreeUser = isFreeUser,
                            offerTier = variant,
                            offerTrigger = fromTracking,
                            offerSource = actionTracking,
                            offerDesignVersion = tagBillingType,
                            offerLocation = slug,
                        )
                    )
                )
            }
            "tracking_offer_wall_CTX" -> {
                val planName = getPlanName().lowercase(Locale.getDefault())
                val isFreeUser = isPremium
                trackingEventInteractor.trackAndObserve(
                    AnalyticsEvent.OfferwallDisplayed(
                        plan = planName,
                        isFreeUser = isFreeUser,
                        offerTier = variant,
                        offerTrigger = fromTracking,
                        offerSource = actionTracking,
                        offerDesignVersion = tagBillingType,
                        offerLocation = slug,
                    )
                ).track()
            }
            "tracking_offer_wall" -> {
                // Uses premiumType 0 when no plan is set.
                OfferWallTracker(isPremium, currentPlan?.premiumType ?: 0, "").track()

                val planName = getPlanName().lowercase(Locale.getDefault())
                val isFreeUser = isPremium

                addDisposable(
                    trackingEventInteractor.trackAndObserve(
                        AnalyticsEvent.OfferwallDisplayed(
                            plan = planName,
                            isFreeUser = isFreeUser,
                            offerTier = variant,
                            offerTrigger = fromTracking,
                            offerSource = actionTracking,
                            offerDesignVersion = tagBillingType,
                            offerLocation = slug,
                        )
                    )
                )
            }
        }
    }

    // <editor-fold desc="Reducers">
    private fun BillingState.Snapshot.withAbortedPurchase(msg: String) =
        this.copy(
            success = false,
            eventName = "user_has_aborted_purchase",
            errorMessage = msg
        )

    /**
     * Shared action code 1 with withProducts. The success flag tells a failed load apart from a
     * loaded one.
     */
    private fun BillingState.Snapshot.withError(t: Throwable) =
        this.copy(
            action = 1,
            success = false,
            throwable = t
        )

    /**
     * Sets trialAvailability again from the isPremium value read at construction.
     */
    private fun BillingState.Snapshot.withProducts(products: List<Product>) =
        this.copy(
            action = 1,
            success = true,
            products = products,
            trialAvailability = isPremium
        )

    /**
     * Action 2 marks a paywall click. This is the only reducer that sets buyIdentifier and uuid.
     */
    private fun BillingState.Snapshot.withPaywallClicked(uuid: String, buyIdentifier: String) =
        this.copy(
            action = 2,
            buyIdentifier = buyIdentifier,
            uuid = uuid,
            success = true,
            eventName = "user_has_clicked_paywall"
        )

    /**
     * Action 3 follows a click. success is set to true here regardless of the earlier state.
     */
    private fun BillingState.Snapshot.withPrevalidatedPurchase() =
        this.copy(
            action = 3,
            eventName = "user_purchased_prevalidation",
            success = true
        )
    // </editor-fold>

    enum class PlanPerk(
        @RawRes val iconRes: Int,
        @StringRes val titleRes: Int,
        val ordinalPlus: Int = -1,
        val ordinalPro: Int = -1
    ) {
        BPLUS(R.raw.emoji_bankinplus_white, R.string.try_bankin_plus, ordinalPlus = 0),
        BPRO(R.raw.emoji_bankinpro_white, R.string.try_bankin_pro, ordinalPro = 0),
        PRO_ACCOUNT(R.raw.emoji_suitcase_white, R.string.subscription_active_pro_title, ordinalPro = 2),
        REFUND(R.raw.emoji_card_spendings_white, R.string.subscription_inactive_refund_title, ordinalPlus = 6),
        CUSTOM_CATEGORY(R.raw.emoji_wheel_categories_white, R.string.subscription_active_custom_cat_title, ordinalPlus = 5, ordinalPro = 4),
        EXPORT(R.raw.emoji_file_approved_white, R.string.subscription_active_export_title, ordinalPro = 5),
        TRANSACTION_MARK(R.raw.emoji_transactions_check_white, R.string.subscription_active_marked_title, ordinalPlus = 4, ordinalPro = 6),
        SUPPORT(R.raw.emoji_heart_white, R.string.offer_wall_plus_support_title, ordinalPlus = 7, ordinalPro = 7),
        BOOST(R.raw.emoji_cashback_boost, R.string.offer_wall_e_args_four, ordinalPlus = 4, ordinalPro = 4)
    }

    /**
     * Store product identifiers that onGetProductsSuccess matches exactly against the loaded
     * products.
     */
    enum class OfferProduct(val identifier: String) {
        USUAL_PLUS_YEAR_TRIAL("googleplay_renewable2_plus_3999_1y_trial_2021"),
        USUAL_PRO_YEAR("googleplay_renewable2_pro_99.99_1y"),

        PROMO_PLUS_YEAR_10("googleplay_renewable_plus_3999_1y_promo30_2021"),
        PROMO_PLUS_YEAR_20("googleplay_renewable_plus_3999_1y_promo20_2021"),

        PROMO_PRO_YEAR_30("googleplay_renewable_pro_99.99_1y_promo30"),
        PROMO_PRO_YEAR_50("googleplay_renewable_pro_99.99_1y_promo50")

    }

    /**
     * The value is copied into variant by showBilling and sent as offerTier in every event.
     */
    enum class TierVariant(val value: String) {
        PULSE("VERSION_B_TIERSCREEN_PULSE"),
        F("version F"),
        CTX("Tier screen contextual")
    }

    /**
     * The slug is copied by showBilling and sent as offerLocation in the display and CTA events.
     */
    enum class OfferSlug(val slug: String) {
        BPLUS_VE("offerwall-bplus-fullscreen-standard-vE"),
        BPLUS_VF("offerwall-bplus-fullscreen-standard-vF"),
        BPLUS_VH("offerwall-bplus-fullscreen-standard-vH"),
        BPLUS_PROMO20("offerwall-bplus-fullscreen-promo20"),
        BPLUS_PROMO10("offerwall-bplus-fullscreen-promo10"),
        BPLUS_POISON("offerwall-bplus-fullscreen-poisonpicker"),
        BPLUS_TIERSCREEN_ANNUAL("offerwall-bplus-tierscreen-annual"),
        BPRO_VE("offerwall-bpro-fullscreen-standard-vE"),
        BPRO_VF("offerwall-bpro-fullscreen-standard-vF"),
        BPRO_VH("offerwall-bpro-fullscreen-standard-vH"),
        BPRO_PROMO30("offerwall-bpro-fullscreen-promo30"),
        BPRO_PROMO50("offerwall-bpro-fullscreen-promo50"),
        BPRO_POISON("offerwall-bpro-fullscreen-poisonpicker"),
        BPRO_TIERSCREEN_ANNUAL("offerwall-bpro-tierscreen-annual"),
        BPLUS_TIERSCREEN_ANNUAL_CTX("offerwall-bplus-tierscreen-annual-contextual"),
        BPRO_TIERSCREEN_ANNUAL_CTX("offerwall-bpro-tierscreen-annual-contextual")
    }

    companion object
}
