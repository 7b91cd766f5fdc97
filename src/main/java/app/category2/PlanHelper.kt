package app.category2

import android.content.Context
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.billing.BillingIntentFactory.PlanType

/**
 * Sends the user to the offer screen of a plan when a screen needs a paid plan. Plans are named by
 * their premium type: 1 for Plus (the default plan), 3 for Pro.
 */
class PlanHelper {

    /** The plan asked for when a screen does not need a particular one: Plus. */
    fun getDefaultPlan(): Int = PlanType.PLUS.premiumType

    /** Opens the offer screen of the plan with the given premium type. */
    fun requestPlan(context: Context, premiumType: Int) {
        val planType = PlanType.entries.firstOrNull { it.premiumType == premiumType } ?: PlanType.PLUS
        context.startActivity(BillingIntentFactory.createOfferwallIntent(context, planType, "", ""))
    }

    fun openPlanPicker(context: Context, premiumType: Int) = requestPlan(context, premiumType)

    /** Offer of the default plan. */
    fun start(context: Context) = requestPlan(context, getDefaultPlan())

    fun showUpgrade(context: Context) = requestPlan(context, getDefaultPlan())

    /** Offer of the Pro plan, which Pro accounts need. */
    fun showUpgradePrompt(context: Context) = requestPlan(context, PlanType.PRO.premiumType)
}
