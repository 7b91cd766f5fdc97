/*
 * Robolectric tests that drive the bank credentials form through both its view model and its
 * views. form() signs the app in, fetches the banks, opens the form for bank id 1 and waits until
 * the form's steps have loaded. submit() then fills each step and presses continue, and returns
 * the screen that was started for a result. From that result the tests check the bank's two
 * fields, the encrypted JSON credentials and the request extras. They also check a form opened a
 * second time, a full pass through the pager that ends in a server record, and the disabled
 * continue button and refused-password error.
 */
package com.cysarex.addbank.addbankaccount

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.period.EncryptionHelper
import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.SignedInApp.waitFor
import com.cysarex.R
import com.cysarex.ui.addingbankaccount.AddingBankAccountActivity
import com.cysarex.utils.ErrorMappingUtils.Code
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bank credentials form: one step per field of the bank's form, then the credentials go to the connection screen. */
@RunWith(RobolectricTestRunner::class)
class AddBankAccountTest {

    /**
     * Each test starts the signed-in app, directly or through form(), so the app is stopped after
     * every test.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * The opened count decides how many forms are built before the one that is returned. The
     * default of 1 builds none; opened = 2 drives one form through setup, pause, stop and destroy
     * first. The view model comes from ViewModelProvider on the returned activity, so it is that
     * activity's own instance.
     */
    private fun form(opened: Int = 1): Pair<AddBankAccountActivity, AddBankAccountViewModel> {
        SignedInApp.start()
        SignedInApp.fetchBanks()
        // Bank id 1 is the one that the tests below expect back as "Banque Alpha" and as the
        // extra:bankId of the connection intent.
        val intent = AddBankAccountActivity.createIntent(ApplicationProvider.getApplicationContext(), 1L, null)
        // Forms opened and closed before this one
        repeat(opened - 1) { Robolectric.buildActivity(AddBankAccountActivity::class.java, intent).setup().pause().stop().destroy() }
        val activity = Robolectric.buildActivity(AddBankAccountActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(activity)[AddBankAccountViewModel::class.java]
        // The steps load asynchronously, and every caller reads them right after this returns;
        // without the wait those callers would loop over an empty list or fail on first().
        assertTrue(waitFor { vm.getState().value?.steps?.isNotEmpty() == true })
        return activity to vm
    }

    /** Types a value into each step and presses continue; returns the screen started for the result. */
    private fun submit(activity: AddBankAccountActivity, vm: AddBankAccountViewModel, typed: Map<String, String>) =
        activity.requireViewById<BkButton>(R.id.continueButton).let { continueButton ->
            for (step in vm.getState().value!!.steps) {
                // typed.getValue throws if a step's type is not a key, so the map must cover every
                // step type. The last argument is true here, while the test that passes false sees
                // canGoNext become false.
                vm.onFieldChanged(typed.getValue(step.type), step.type, true)
                // The wait's result is not asserted, so a button that never enables shows up only
                // as a missing started activity at the end.
                waitFor { continueButton.isEnabled }
                continueButton.performClick()
                // Runs the work that the click posted, so the pager has moved on before the next
                // step's value is typed.
                shadowOf(activity.mainLooper).idle()
            }
            // This takes the started intent off the shadow's queue and returns null if nothing was
            // started.
            shadowOf(activity).nextStartedActivityForResult
        }

    @Test
    fun typedCredentialsGoToTheConnectionScreen() {
        val (activity, vm) = form()
        val steps = vm.getState().value!!.steps
        assertEquals("Banque Alpha", vm.getState().value!!.bankName)
        assertEquals(listOf("Login", "Password"), steps.map { it.label })
        val typed = steps.associate { it.type to "value-of-${it.type}" }
        val next = submit(activity, vm, typed)
        assertEquals(AddingBankAccountActivity::class.java.name, next.intent.component!!.className)
        assertEquals(AddBankAccountActivity.ACTIVITY_REQUEST_CODE, next.requestCode)
        assertEquals(1L, next.intent.getLongExtra("extra:bankId", 0))
        assertEquals(1, next.intent.getIntExtra("extra:requestType", 0))
        // The credentials travel as an encrypted string; once decrypted, they form a JSON object
        // keyed by step type. Comparing that object with typed shows that every typed value
        // arrives under its type and that nothing extra is added.
        val credentials = EncryptionHelper.decrypt(activity, next.intent.getStringExtra("extra:credentials")!!)
        assertEquals(typed, JsonParser.parseString(credentials).asJsonObject.entrySet().associate { it.key to it.value.asString })
    }

    /** The form opened again after the first one was closed: the connection screen starts from the new form. */
    @Test
    fun aFormOpenedAgainStartsTheConnectionItself() {
        // One form has already been opened and destroyed before this one.
        val (activity, vm) = form(opened = 2)
        val next = submit(activity, vm, vm.getState().value!!.steps.associate { it.type to "secret" })
        assertEquals(AddingBankAccountActivity::class.java.name, next.intent.component!!.className)
    }

    /** As a user fills it: each field is typed into the page that the form shows; the password page's password connects the bank. */
    @Test
    fun thePasswordPageTakesThePasswordAndConnects() {
        val (activity, _) = form()
        val pager = activity.requireViewById<ViewPager2>(R.id.viewPager)
        val continueButton = activity.requireViewById<BkButton>(R.id.continueButton)
        // The page at [position], once the pager has come to it and it fills the pager on screen
        fun shownPage(position: Int): BkTextInput {
            // The page must be the pager's current item and be laid out, shown and aligned with
            // the pager's full width, which rules out a page caught mid-scroll. The assert fails
            // before the cast can meet a null page.
            var page: android.view.View? = null
            assertTrue("page $position", waitFor {
                page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView
                pager.currentItem == position && pager.height > 0 && page?.let { it.isShown && it.left == 0 && it.width == pager.width } == true
            })
            return page as BkTextInput
        }
        // withIndex pairs position 0 with Login/"me" and position 1 with Password/"1234", and each
        // page's hint must match its label.
        for ((position, typed) in listOf("Login" to "me", "Password" to "1234").withIndex()) {
            val field = shownPage(position)
            assertEquals(typed.first, field.hint.toString())
            field.editText.setText(typed.second)
            assertTrue(waitFor { continueButton.isEnabled })
            continueButton.performClick()
        }
        shadowOf(activity.mainLooper).idle()
        val next = shadowOf(activity).nextStartedActivityForResult
        // The form's intent is fed to a real connection screen, which finishes once it is done
        // with the server.
        val adding = Robolectric.buildActivity(AddingBankAccountActivity::class.java, next.intent).setup().get()
        assertTrue(waitFor(20_000) { adding.isFinishing })
        // single() requires exactly one item record on the server; its status must be 0 and it
        // must hold the typed login.
        val item = SignedInApp.records("items").values.single()
        assertEquals("me" to 0, item.get("credentials_login").asString to item.get("status").asInt)
    }

    @Test
    fun continueWaitsForAValidFieldAndARefusedPasswordIsShown() {
        val (activity, vm) = form()
        val continueButton = activity.requireViewById<BkButton>(R.id.continueButton)
        val first = vm.getState().value!!.steps.first()
        // Marking the first field invalid (false) must turn canGoNext off and disable continue.
        vm.onFieldChanged("x", first.type, false)
        assertTrue(waitFor { vm.getState().value?.canGoNext == false })
        assertFalse(continueButton.isEnabled)

        // The connection screen answers that the bank refused the password
        val next = submit(activity, vm, vm.getState().value!!.steps.associate { it.type to "secret" })
        // Simulates the connection screen returning RESULT_CANCELED with the incorrect-password
        // code, which the form must turn into its wrongPasswordError text.
        val result = Intent().putExtra("extra:resultError", Code.ITEM_PASSWORD_INCORRECT)
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_CANCELED, result)
        assertTrue(waitFor { activity.getString(R.string.wrongPasswordError) in Screen.texts(activity) })
    }
}
