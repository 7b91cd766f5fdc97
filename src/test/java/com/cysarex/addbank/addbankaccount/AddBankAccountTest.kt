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
import com.google.gson.JsonParser
import com.teltaren.android.designsystem.BkButton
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

    @After
    fun stopApp() = SignedInApp.stop()

    private fun form(): Pair<AddBankAccountActivity, AddBankAccountViewModel> {
        SignedInApp.start()
        SignedInApp.fetchBanks()
        val intent = AddBankAccountActivity.createIntent(ApplicationProvider.getApplicationContext(), 1L, null)
        val activity = Robolectric.buildActivity(AddBankAccountActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(activity)[AddBankAccountViewModel::class.java]
        assertTrue(waitFor { vm.getState().value?.steps?.isNotEmpty() == true })
        return activity to vm
    }

    /** Types a value into each step and presses continue; returns the screen started for the result. */
    private fun submit(activity: AddBankAccountActivity, vm: AddBankAccountViewModel, typed: Map<String, String>) =
        activity.requireViewById<BkButton>(R.id.continueButton).let { continueButton ->
            for (step in vm.getState().value!!.steps) {
                vm.onFieldChanged(typed.getValue(step.type), step.type, true)
                waitFor { continueButton.isEnabled }
                continueButton.performClick()
                shadowOf(activity.mainLooper).idle()
            }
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
        val credentials = EncryptionHelper.decrypt(activity, next.intent.getStringExtra("extra:credentials")!!)
        assertEquals(typed, JsonParser.parseString(credentials).asJsonObject.entrySet().associate { it.key to it.value.asString })
    }

    @Test
    fun continueWaitsForAValidFieldAndARefusedPasswordIsShown() {
        val (activity, vm) = form()
        val continueButton = activity.requireViewById<BkButton>(R.id.continueButton)
        val first = vm.getState().value!!.steps.first()
        vm.onFieldChanged("x", first.type, false)
        assertTrue(waitFor { vm.getState().value?.canGoNext == false })
        assertFalse(continueButton.isEnabled)

        // The connection screen answers that the bank refused the password
        val next = submit(activity, vm, vm.getState().value!!.steps.associate { it.type to "secret" })
        val result = Intent().putExtra("extra:resultError", Code.ITEM_PASSWORD_INCORRECT)
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_CANCELED, result)
        assertTrue(waitFor { activity.getString(R.string.wrongPasswordError) in Screen.texts(activity) })
    }
}
