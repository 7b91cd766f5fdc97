package com.cysarex.ui.addingbankaccount

import android.content.Context
import android.content.Intent
import app.period.encrypt
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.ui.main.MainActivity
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

    @Test
    fun refusedCredentialsGoBackToTheFormOfTheNewConnection() {
        val activity = connect("wrong")
        val item = SignedInApp.records("items").values.single()
        assertEquals(402, item.get("status").asInt)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AddBankAccountActivity::class.java.name, next.component!!.className)
        assertEquals(item.get("id").asLong, next.getLongExtra("extra:itemId", 0))
        assertEquals(2, next.getIntExtra("extra:requestType", 0))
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
