package com.cysarex.billing

import android.content.Context
import android.content.Intent
import com.cysarex.billing.contextual.CtxOfferwallActivity
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.repository.FeatureRepository
import app.navigation2.OfferwallNavigator
import app.prefs.premium.PremiumStatus

/**
 * Factory for creating billing-related intents
 *
 * This provides a centralized way to create intents for billing screens
 */
class BillingIntentFactory : OfferwallNavigator {
    override fun createOfferwallIntent(
        context: Context,
        planType: OfferwallNavigator.SubscriptionTier,
        comeFromTracking: String,
        actionTracking: String,
        comeFrom: String,
        experimentVariant: ExperimentVariant?,
        isFreeTrial: Boolean,
        entryPoint: OfferwallNavigator.OfferwallEntryPoint?
    ): Intent {
        // Maps the navigator tier onto the local PlanType so both entry points share one routing
        // path; the when is exhaustive, so a new tier fails to compile until it is mapped here.
        val legacyPlan = when (planType) {
            OfferwallNavigator.SubscriptionTier.PLUS -> PlanType.PLUS
            OfferwallNavigator.SubscriptionTier.PRO -> PlanType.PRO
        }
        
        // comeFrom is forwarded but only reaches the tier screen; the promo and contextual intents
        // do not receive it.
        return createOfferwallIntent(
            context,
            legacyPlan,
            comeFromTracking,
            actionTracking,
            comeFrom,
            entryPoint,
            experimentVariant
        )
    }

    /**
     * premiumType is the value handed to the promo and E screens; PLUS passes 1 and PRO passes 3.
     */
    enum class PlanType(
        val planName: String,
        val premiumType: Int
    ) {
        PLUS("Plus", 1),
        PRO("Pro", 3)
    }

    /**
     * State here is shared by every caller in the process, so setDependencies must run before
     * anything reads these fields.
     */
    companion object {

        // Dependencies set through setDependencies
        private var featureRepository: FeatureRepository? = null
        private var premiumAccountHelper: PremiumStatus? = null

        private var experimentLabel: String? = null

        /**
         * Set the dependencies for the BillingIntentFactory
         *
         * @param featureRepository The FeatureRepository instance
         * @param premiumAccountHelper The PremiumStatus instance
         */
        fun setDependencies(
            featureRepository: FeatureRepository,
            premiumAccountHelper: PremiumStatus
        ) {
            // A later call replaces both dependencies for all users of the factory.
            this.featureRepository = featureRepository
            this.premiumAccountHelper = premiumAccountHelper
        }

        /**
         * Create an intent for launching the appropriate billing screen based on the provided plan type
         * and experiment variant. If an experiment variant is provided and it matches one of the
         * promo experiments (OFFERWALL_PROMO10/20/30/50), it will use BillingPromoActivity.
         * Otherwise an entry point other than NONE opens CtxOfferwallActivity, and anything else
         * uses the standard tier screen flow.
         *
         * @param context The context to create the intent with
         * @param planType The type of plan (PLUS, PRO) to determine which activity to launch
         * @param comeFromTracking The tracking code indicating where the user came from
         * @param actionTracking The tracking code indicating the action that triggered this screen
         * @param comeFrom Additional tracking information for where the user came from
         * @param entryPoint The entry point of the contextual offerwall, or null
         * @param experimentVariant The experiment variant that may determine which screen to show
         * @return An intent for the appropriate billing or promo screen
         */
        @JvmStatic
        @JvmOverloads
        fun createOfferwallIntent(
            context: Context,
            planType: PlanType,
            comeFromTracking: String,
            actionTracking: String,
            comeFrom: String = "",
            entryPoint: OfferwallNavigator.OfferwallEntryPoint? = null,
            experimentVariant: ExperimentVariant? = null
        ): Intent {
            // Check if experiment variant is one of the promo experiments
            val variantName = experimentVariant?.name ?: ""
            // Matching is by the variant's name string, so any variant outside these four promo
            // names, or a null variant (empty name), skips the promo screen and falls through to
            // the entry point check.
            when (variantName) {
                // For promo10 intent
                "OFFERWALL_PROMO10" -> {
                    return BillingPromoActivity.createIntent(context, planType.premiumType, variantName)
                }
                // For promo20 intent
                "OFFERWALL_PROMO20" -> {
                    return BillingPromoActivity.createIntent(context, planType.premiumType, variantName)
                }

                // For promo30 intent
                "OFFERWALL_PROMO30" -> {
                    return BillingPromoActivity.createIntent(context, planType.premiumType, variantName)
                }

                // For promo50 intent
                "OFFERWALL_PROMO50" -> {
                    return BillingPromoActivity.createIntent(context, planType.premiumType, variantName)
                }
            }

            // An entry point of NONE is treated the same as a missing one, so only a real
            // contextual entry point opens CtxOfferwallActivity; everything else falls through to
            // the tier screen.
            return if (entryPoint != null && entryPoint != OfferwallNavigator.OfferwallEntryPoint.NONE) {
                CtxOfferwallActivity.createIntent(
                    context = context,
                    entry = entryPoint,
                    planType = planType,
                    from = comeFromTracking,
                    action = actionTracking
                )
            } else {
                // Standard flow - use the tier-based screen
                BillingTierScreenActivity.createIntent(
                    context = context,
                    planType = planType,
                    comeFromTracking = comeFromTracking,
                    actionTracking = actionTracking,
                    comeFrom = comeFrom
                )
            }

        }

        /**
         * Create an intent for the billing screen that matches the given slug,
         * or null when the slug is not known.
         */
        @JvmStatic
        fun createSlugIntent(
            context: Context,
            slug: String
        ): Intent? {
            // experimentLabel is only reassigned when a slug matches; an unknown slug returns null
            // and leaves the label from the previous successful call in place.
            val intent = when (slug) {
                BillingViewModel.OfferSlug.BPLUS_VF.slug -> {
                    experimentLabel = "version F"
                    BillingEActivity.createIntent(context, PlanType.PLUS.premiumType)
                        .apply {
                            // Both version F slugs open BillingEActivity with this flag set,
                            // differing only in the premium type passed.
                            putExtra("withoutMonthPlan", true)
                        }
                }
                BillingViewModel.OfferSlug.BPLUS_PROMO10.slug -> {
                    experimentLabel = "promo"
                    BillingPromoActivity.createIntent(context, PlanType.PLUS.premiumType, "OFFERWALL_PROMO10")
                }
                BillingViewModel.OfferSlug.BPLUS_PROMO20.slug -> {
                    experimentLabel = "promo"
                    BillingPromoActivity.createIntent(context, PlanType.PLUS.premiumType, "OFFERWALL_PROMO20")
                }
                BillingViewModel.OfferSlug.BPLUS_TIERSCREEN_ANNUAL.slug -> {
                    experimentLabel = "VERSION_B_TIERSCREEN_PULSE"
                    BillingTierScreenActivity.createIntent(
                        context = context,
                        planType = BillingIntentFactory.PlanType.PLUS,
                        comeFromTracking = "UP",
                        actionTracking = "app launch"
                    )
                }

                BillingViewModel.OfferSlug.BPRO_VF.slug -> {
                    experimentLabel = "version F"
                    BillingEActivity.createIntent(context, PlanType.PRO.premiumType)
                        .apply {
                            putExtra("withoutMonthPlan", true)
                        }
                }
                BillingViewModel.OfferSlug.BPRO_PROMO30.slug -> {
                    experimentLabel = "promo"
                    BillingPromoActivity.createIntent(context, PlanType.PRO.premiumType, "OFFERWALL_PROMO30")
                }
                BillingViewModel.OfferSlug.BPRO_PROMO50.slug -> {
                    experimentLabel = "promo"
                    BillingPromoActivity.createIntent(context, PlanType.PRO.premiumType, "OFFERWALL_PROMO50")
                }
                BillingViewModel.OfferSlug.BPRO_TIERSCREEN_ANNUAL.slug -> {
                    experimentLabel = "VERSION_B_TIERSCREEN_PULSE"
                    BillingTierScreenActivity.createIntent(
                        context = context,
                        planType = BillingIntentFactory.PlanType.PRO,
                        comeFromTracking = "UP",
                        actionTracking = "app launch"
                    )
                }

                else -> null
            }
            // These tracking extras are added after the per-slug intent is built, so they
            // overwrite anything the activity factories put under the same keys; for the tier
            // screen slugs the values match what was already passed.
            return intent?.apply {
                putExtra("comeFromTracking", "UP")
                putExtra("actionTracking", "app launch")
            }
        }
    }
}
