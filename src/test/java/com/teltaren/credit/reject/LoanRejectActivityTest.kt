/*
 * Opens the rejection screen for the credit line loan type on an app started through AppHost, taps
 * its button, and checks both the intent Robolectric recorded and the screen's own state.
 */
package com.teltaren.credit.reject

import com.cysarex.AppHost
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.webview.webview.BkWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rejection: the refused credit line screen explains the refusal and its button opens the credit line's help page. */
@RunWith(RobolectricTestRunner::class)
class LoanRejectActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun refusedCreditLineOpensItsHelpPage() {
        val app = AppHost.start()
        // LoanType.CL selects the credit line variant, on which the help URL check depends.
        val intent = LoanRejectActivity.newIntent(app, TrackingInfo(from = "test"), LoanRejectViewModel.LoanType.CL)
        val activity = Robolectric.buildActivity(LoanRejectActivity::class.java, intent).setup().get()
        assertTrue(Screen.settle { Screen.shows(activity, app.getString(R.string.loan_reject_title)) })
        Screen.click(activity, app.getString(R.string.loan_reject_button))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BkWebViewActivity::class.java.name, next.component!!.className)
        // The URL's extra key is left open: any extra equal to the credit line help URL passes.
        assertTrue(next.extras!!.keySet().any { next.extras!!.get(it) == app.getString(R.string.loan_reject_credit_line_url) })
        // Opening the page must also leave the rejection screen finishing.
        assertTrue(activity.isFinishing)
    }
}
