/*
 * Walks the contact section of the credit line form through its steps in a Robolectric activity,
 * starting from an empty form. A local submit helper idles the main looper, types into the shown
 * step's field, presses the toolbar action, idles again, and returns the field so its error can be
 * checked. An invalid phone number keeps the step and starts nothing. The valid one starts the
 * form summary, finishes this activity, and leaves the email and phone in the view model's form.
 */
package com.teltaren.credit.line.subscribe.form

import com.cysarex.SignedInApp
import android.os.Looper
import app.creditline.CreditLineForm
import app.res.PrimaryResourceIds
import com.cysarex.AppHost
import com.cysarex.data.repository.tracking.TrackingInfo
import com.google.android.material.textfield.TextInputLayout
import com.teltaren.credit.line.subscribe.formsummary.CLFormSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Credit line form: the contact section's steps save valid input, keep the user on an invalid one, and end on the form summary. */
@RunWith(RobolectricTestRunner::class)
class CLFormActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun contactStepsFillTheForm() {
        val app = AppHost.start()
        val intent = CLFormActivity.newIntent(app, TrackingInfo(from = "test"), CreditLineForm(), CLFormViewModel.FormType.FORM_CONTACT)
        val activity = Robolectric.buildActivity(CLFormActivity::class.java, intent).setup().get()
        fun submit(inputId: Int, text: String): TextInputLayout {
            // Idling first lets the navigation from the previous submit settle, so the lookup
            // below finds the new step.
            shadowOf(Looper.getMainLooper()).idle()
            // The shown step: the nav host's primary fragment.
            val step = activity.supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!
            val input = step.requireView().findViewById<TextInputLayout>(inputId)!!
            input.editText!!.setText(text)
            activity.findViewById<android.view.View>(PrimaryResourceIds.toolbarScreenActionButton)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return input
        }
        // A null error means the email was accepted and the form moved on to the phone step.
        assertNull(submit(PrimaryResourceIds.singleInputLayout, "jo@example.com").error)
        // An invalid phone number keeps the user on the step, with the error shown.
        assertNotNull(submit(PrimaryResourceIds.textFieldInput, "12345").error)
        // Nothing is started while the phone number is invalid.
        assertNull(shadowOf(activity).nextStartedActivity)
        // Same field id as before: the step stayed, so the same layout is filled again.
        submit(PrimaryResourceIds.textFieldInput, "0612345678")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CLFormSummaryActivity::class.java.name, next.component!!.className)
        val form = activity.formViewModel.creditLineForm.userForm
        assertEquals("jo@example.com" to "0612345678", form.email to form.phone)
        assertTrue(activity.isFinishing)
    }
}
