package com.teltaren.credit.line.subscribe

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import app.creditline.CreditLineForm
import app.creditline.CreditLineOptionBankForm
import app.creditline.CreditLineUserForm
import app.res.PrimaryResourceIds
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.teltaren.credit.line.stats.CLStatsActivity
import com.teltaren.credit.line.subscribe.form.CLFormActivity
import com.teltaren.credit.line.subscribe.form.CLFormViewModel
import com.teltaren.credit.line.subscribe.formsummary.CLFormSummaryActivity
import com.teltaren.credit.line.subscribe.identity.CLIdentityViewModel
import com.teltaren.credit.line.subscribe.preaccepted.CLPreAcceptedActivity
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import com.teltaren.credit.webview.CreditWebViewActivity
import com.teltaren.credit.line.subscribe.identity.CLIdentityViewModel.DocumentType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Credit line subscription: the job section of the form is filled from its drop-down lists and sent (and so is the
 * housing status of the income and charges section), the identity
 * document goes with the application, the contract is signed, and the subscription ends on the waiting screen.
 */
@RunWith(RobolectricTestRunner::class)
class CLSubscriptionTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The intent that [activity] starts next, waiting for it while the app works. */
    private fun next(activity: Activity): Intent {
        var intent: Intent? = null
        assertTrue(SignedInApp.waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null })
        return intent!!
    }

    /** The view of the form's shown step (the nav host's primary fragment). */
    private fun step(formScreen: CLFormActivity): View =
        formScreen.supportFragmentManager.fragments.single().childFragmentManager.primaryNavigationFragment!!.requireView()

    /** Picks the [index]-th item of the drop-down list of the step's field [inputId], as a user taps it; the field's text. */
    private fun pick(formScreen: CLFormActivity, inputId: Int, index: Int): String {
        val field = step(formScreen).findViewById<TextInputLayout>(inputId)!!.editText as AutoCompleteTextView
        field.showDropDown()
        assertTrue(field.isPopupShowing)
        // The user taps the item in the drop-down's list.
        ReflectionHelpers.getField<ListPopupWindow>(field, "mPopup").listView!!.performItemClick(null, index, index.toLong())
        return field.text.toString()
    }

    /** Types [text] into the step's field [inputId]. */
    private fun type(formScreen: CLFormActivity, inputId: Int, text: String) =
        step(formScreen).findViewById<TextInputLayout>(inputId)!!.editText!!.setText(text)

    /** Goes on to the form's next step (the toolbar's action). */
    private fun submitStep(formScreen: CLFormActivity) {
        formScreen.findViewById<View>(PrimaryResourceIds.toolbarScreenActionButton)!!.performClick()
        idle()
    }

    @Test
    fun subscriptionEndsOnTheWaitingScreen() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val form = CreditLineForm(
            contextCheck = true, isConditionAccepted = true,
            userForm = CreditLineUserForm(firstName = "Jo", lastName = "Doe", birthDay = "02/04/1990", email = SignedInApp.EMAIL,
                phone = "0612345678", income = 2400),
            optionBankForm = CreditLineOptionBankForm(ibanId = "iban-1", acceptInsurance = false)
        )
        val formScreen = SignedInApp.open(CLFormActivity::class.java,
            CLFormActivity.newIntent(app, TrackingInfo(from = "test"), form, CLFormViewModel.FormType.FORM_JOB))
        idle()
        // The job step: the contract type is picked from its drop-down list.
        assertEquals(app.getString(R.string.contractCdd), pick(formScreen, PrimaryResourceIds.firstInput, 1))
        pick(formScreen, PrimaryResourceIds.secondInput, 0)
        submitStep(formScreen)

        // The form summary sends the form, then the subscription's summary follows.
        val formSummary = SignedInApp.open(CLFormSummaryActivity::class.java, next(formScreen))
        formSummary.findViewById<View>(PrimaryResourceIds.listButton)!!.performClick()
        val summary = next(formSummary)
        assertEquals(CLSummaryActivity::class.java.name, summary.component!!.className)
        // The birth date typed as day/month/year is saved in the profile as year-month-day
        assertEquals("1990-04-02", SignedInApp.call("GET", "/v2/users/me/profile/properties/credit-line")
            .get("user input / credit line / birth date").asString)
        val filled = Gson().fromJson(summary.getStringExtra("EXTRA_CREDIT_LINE_FORM"), CreditLineForm::class.java)

        // The identity step sends the application with a passport picture; the server pre-accepts it.
        val identity = GlobalContext.get().get<CLIdentityViewModel> { parametersOf(filled, TrackingInfo(from = "test")) }
        identity.onPictureTaken(DocumentType.PASSPORT, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888))
        identity.proceed()
        assertTrue(SignedInApp.waitFor {
            SignedInApp.records("credit_lines").values.singleOrNull()?.get("status")?.asString == "PRE_ACCEPTED_WAITING_FOR_SIGNATURE"
        })
        val line = SignedInApp.records("credit_lines").values.single()
        assertEquals("CDD", line.getAsJsonObject("customer").getAsJsonObject("job").get("contract_type").asString)

        // Signing: the contract opens in the web view, whose signed result leads to the waiting screen.
        val preAccepted = SignedInApp.open(CLPreAcceptedActivity::class.java,
            CLPreAcceptedActivity.createIntent(app, TrackingInfo(from = "test"), identity.creditLineForm))
        preAccepted.findViewById<View>(R.id.btSigned)!!.performClick()
        val web = next(preAccepted)
        assertEquals(CreditWebViewActivity::class.java.name, web.component!!.className)
        shadowOf(preAccepted).receiveResult(web, 4, null)
        val stats = SignedInApp.open(CLStatsActivity::class.java, next(preAccepted))
        val text = Screen.viewWithText(stats.window.decorView, app.getString(R.string.cl_stats_waiting_validation))
        assertTrue(text!!.isShown)
    }

    /** The income and charges section: the housing status is picked from its list, and the form reaches the server. */
    @Test
    fun housingStatusIsPickedFromItsList() {
        val app = SignedInApp.start()
        val form = CreditLineForm(contextCheck = true, isConditionAccepted = true, userForm = CreditLineUserForm(firstName = "Jo", lastName = "Doe"))
        val formScreen = SignedInApp.open(CLFormActivity::class.java,
            CLFormActivity.newIntent(app, TrackingInfo(from = "test"), form, CLFormViewModel.FormType.FORM_INCOME_CHARGE))
        idle()
        type(formScreen, PrimaryResourceIds.inputFormFirstInput, "2400")
        type(formScreen, PrimaryResourceIds.inputFormSecondInput, "0")
        submitStep(formScreen)
        assertEquals(app.getString(R.string.homeTenant), pick(formScreen, PrimaryResourceIds.inputLayout, 2))
        submitStep(formScreen)
        // The charges step asks the tenant's rent
        type(formScreen, PrimaryResourceIds.textInputFormSecond, "700")
        submitStep(formScreen)

        val formSummary = SignedInApp.open(CLFormSummaryActivity::class.java, next(formScreen))
        formSummary.findViewById<View>(PrimaryResourceIds.listButton)!!.performClick()
        assertEquals(CLSummaryActivity::class.java.name, next(formSummary).component!!.className)
        val stored = SignedInApp.call("GET", "/v2/users/me/profile/properties/credit-line")
        assertEquals("Tenant", stored.get("user input / credit line / residing situation").asString)
    }
}
