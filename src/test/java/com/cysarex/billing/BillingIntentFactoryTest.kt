/*
 * Checks which offer screen createOfferwallIntent targets for each combination of entry point and
 * experiment variant, comparing only the class name of the intent's component.
 */
package com.cysarex.billing

import android.app.Application
import app.navigation2.OfferwallNavigator.OfferwallEntryPoint
import com.cysarex.billing.contextual.CtxOfferwallActivity
import com.cysarex.data.entity.ExperimentVariant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Swaps in a plain Application for the manifest's app class, so only the factory runs, without the
 * app's own startup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingIntentFactoryTest {

    /** Which offer screen opens: a promo variant, else a contextual entry point, else (none, NONE) the tier screen. */
    @Test
    fun offerwallIntentPicksScreen() {
        // Plan, source, action and the empty string stay fixed, so only the entry point and the
        // variant change between cases.
        fun screen(entry: OfferwallEntryPoint?, variant: ExperimentVariant?) = BillingIntentFactory.createOfferwallIntent(
            RuntimeEnvironment.getApplication(), BillingIntentFactory.PlanType.PRO, "from", "action", "", entry, variant,
        ).component!!.className
        assertEquals(BillingPromoActivity::class.java.name, screen(OfferwallEntryPoint.EXPORT, ExperimentVariant.OFFERWALL_PROMO30))
        assertEquals(CtxOfferwallActivity::class.java.name, screen(OfferwallEntryPoint.EXPORT, ExperimentVariant.CONTROL))
        assertEquals(BillingTierScreenActivity::class.java.name, screen(OfferwallEntryPoint.NONE, null))
        // With a null entry point, the V1 variant still leads to the tier screen.
        assertEquals(BillingTierScreenActivity::class.java.name, screen(null, ExperimentVariant.V1))
    }
}
