package com.cysarex.ui.addingbankaccount

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.period.encrypt
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.addbank.addbankaccount.AddBankAccountViewModel
import com.cysarex.ui.main.MainActivity
import com.teltaren.android.designsystem.BkButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bank-connection screen, opened as the credentials form's launcher opens it for a new bank: it sends the
 * credentials, follows the new connection's status on the server and ends on its outcome.
 */
@RunWith(RobolectricTestRunner::class)
class AddingBankAccountActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Opens the screen for bank 1 as the credentials form does. */
    private fun connect(password: String): AddingBankAccountActivity {
        val app = SignedInApp.start()
        SignedInApp.fetchBanks()
        val intent = newConnectionIntent(app, 1, "Banque Alpha", password)
        val activity = Robolectric.buildActivity(AddingBankAccountActivity::class.java, intent).setup().get()
        assertTrue(waitFor(20_000) { activity.isFinishing })
        return activity
    }

    @Test
    fun credentialsConnectTheBankAndLeadToTheMainScreen() {
        val activity = connect("1234")
        val item = SignedInApp.records("items").values.single()
        assertEquals(1L, item.get("bank_id").asLong)
        assertEquals("me", item.get("credentials_login").asString)
        assertEquals(0, item.get("status").asInt)
        assertEquals(2, SignedInApp.records("accounts").size)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("comeFrom:addingAccountSuccess", next.getStringExtra("comeFrom:addingAccount"))
    }

    /**
     * Refused credentials: the form sends them to the connection screen, which hands the error back to the form,
     * and the form says so.
     */
    @Test
    fun refusedCredentialsAreShownOnTheForm() {
        SignedInApp.start()
        SignedInApp.fetchBanks()
        val app = ApplicationProvider.getApplicationContext<Context>()
        val form = Robolectric.buildActivity(AddBankAccountActivity::class.java, AddBankAccountActivity.createIntent(app, 1L, null)).setup().get()
        val vm = ViewModelProvider(form)[AddBankAccountViewModel::class.java]
        assertTrue(waitFor { vm.getState().value?.steps?.isNotEmpty() == true })
        val continueButton = form.requireViewById<BkButton>(R.id.continueButton)
        // The login, then a password that the bank refuses
        for ((step, value) in vm.getState().value!!.steps.zip(listOf("me", "wrong"))) {
            vm.onFieldChanged(value, step.type, true)
            assertTrue(waitFor { continueButton.isEnabled })
            continueButton.performClick()
            shadowOf(form.mainLooper).idle()
        }
        val sent = shadowOf(form).nextStartedActivityForResult

        val adding = Robolectric.buildActivity(AddingBankAccountActivity::class.java, sent.intent).setup().get()
        assertTrue(waitFor(20_000) { adding.isFinishing })
        assertEquals(402, SignedInApp.records("items").values.single().get("status").asInt)
        shadowOf(form).receiveResult(sent.intent, shadowOf(adding).resultCode, shadowOf(adding).resultIntent)
        assertTrue(waitFor { form.getString(R.string.wrongPasswordError) in Screen.texts(form) })
    }
}

/** The extras that AddBankAccountLauncher puts for a new connection to [bankId] (request type 1, encrypted credentials). */
internal fun newConnectionIntent(app: Context, bankId: Long, bankName: String, password: String): Intent =
    AddingBankAccountActivity.intent(app).apply {
        putExtra("extra:requestType", 1)
        putExtra("extra:bankId", bankId)
        putExtra("extra:itemId", 0L)
        putExtra("extra:bankName", bankName)
        putExtra("extra:accessToken", null as String?)
        putExtra("extra:credentials", encrypt(app, """{"USER":"me","PWD":"$password"}"""))
    }
