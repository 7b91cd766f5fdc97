package com.cysarex.billing

import android.view.View
import app.prefs.premium.PremiumStatus
import com.cysarex.R
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingTierScreenActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The offer wall opens on the tier sheet; the store holds no purchase, so the user stays free (trial offered) and unpaid. */
    @Test
    fun offerWallShowsFreeUserWhenStoreHasNoPurchase() {
        SignedInApp.start()
        val context = GlobalContext.get().get<android.content.Context>()
        val intent = BillingIntentFactory.createOfferwallIntent(context, BillingIntentFactory.PlanType.PLUS, "test", "open")
        val activity = Robolectric.buildActivity(BillingTierScreenActivity::class.java, intent).setup().get()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BillingTierBottomSheet>().single()
        // A paid user would get no trial label and the plan's subscribe button.
        assertEquals(View.VISIBLE, sheet.dialog!!.findViewById<View>(R.id.trialLabel)!!.visibility)
        assertFalse(sheet.dialog!!.findViewById<android.widget.TextView>(R.id.subscribeButton)!!.text.startsWith("Offerwall tier screen"))
        assertFalse(GlobalContext.get().get<PremiumStatus>().isPremium)
        val user = SignedInApp.user
        assertFalse(user.isPremium)
        assertTrue(user.col("receipts").isEmpty())
    }
}
