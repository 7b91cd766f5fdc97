/*
 * Drives the insurance step of the credit line subscription under Robolectric against the
 * signed-in test app and its server. The screen is built from a form whose IBAN is already set,
 * the accept button is tapped, and the result is read in two places: the form carried as JSON in
 * the next screen's intent, and the server's progression records.
 */
package com.teltaren.credit.line.subscribe.insurance

import app.creditline.CreditLineForm
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.google.gson.Gson
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Credit line insurance: the answer goes into the form, the bank step counts as done on the server, and the summary follows. */
@RunWith(RobolectricTestRunner::class)
class CLInsuranceActivityTest {

    /**
     * Runs after every test, pass or fail, to stop the app that the test body starts.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun acceptingTheInsuranceCompletesTheBankStep() {
        val app = SignedInApp.start()
        // The IBAN was chosen on the step before
        val form = CreditLineForm().apply { optionBankForm.ibanId = "iban-1" }
        val activity = Robolectric.buildActivity(CLInsuranceActivity::class.java,
            CLInsuranceActivity.createIntent(app, TrackingInfo(from = "test"), form)).setup().get()
        assertTrue(Screen.settle { Screen.shows(activity, app.getString(R.string.cl_insurance_accept)) })
        Screen.click(activity, app.getString(R.string.cl_insurance_accept))
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // returns the one the tap opened.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CLSummaryActivity::class.java.name, next.component!!.className)
        // The form travels as a JSON string under this key, so Gson decodes it to check that the
        // answer was written into it.
        val sent = Gson().fromJson(next.getStringExtra("EXTRA_CREDIT_LINE_FORM"), CreditLineForm::class.java)
        assertEquals(true, sent.optionBankForm.acceptInsurance)
        // The server update is asynchronous, so the test polls until the credit line's progression
        // exists before it reads the step.
        assertTrue(SignedInApp.waitFor { SignedInApp.records("progressions").containsKey("loan / credit line") })
        assertEquals("rib validated", SignedInApp.records("progressions")["loan / credit line"]!!.get("current_step").asString)
    }
}
