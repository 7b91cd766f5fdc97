package com.cysarex.ui.addingbankaccount

import android.content.Intent
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.ui.main.MainActivity
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInputOtpSms
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A bank that asks for a code sent by SMS: the connection screen opens the SMS screen, the code that the user
 * types there finishes the connection on the server, and the connection screen goes on to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class SmsSecondFactorTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun theCodeSentBySmsFinishesTheConnection() {
        val app = SignedInApp.start()
        SignedInApp.fetchBanks()
        // Bank 5 (Banco Epsilon) asks for an SMS code
        val intent = newConnectionIntent(app, 5, "Banco Epsilon", "1234")
        val adding = Robolectric.buildActivity(AddingBankAccountActivity::class.java, intent).setup()
        // The manager starts the SMS screen from the application context, in a new task
        val started = mutableListOf<Intent>()
        assertTrue(waitFor(20_000) {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == SmsActivity::class.java.name }
        })
        val smsIntent = started.first { it.component?.className == SmsActivity::class.java.name }
        val itemId = SignedInApp.records("items").values.single().get("id").asLong
        assertEquals(itemId, smsIntent.getLongExtra("extra:infoRequestedItemId", 0))

        // The SMS screen covers the connection screen
        adding.pause().stop()
        val sms = Robolectric.buildActivity(SmsActivity::class.java, smsIntent).setup().get()
        val code = synchronized(SignedInApp.server.state()) { SignedInApp.server.state().smsCodes.getValue(itemId) }
        sms.findViewById<BkTextInputOtpSms>(R.id.input_sms)!!.textInputEditText.setText(code)
        val confirm = sms.findViewById<BkButton>(R.id.button_sms)!!
        assertTrue(waitFor { confirm.isEnabled })
        confirm.performClick()

        assertTrue(waitFor(20_000) { SignedInApp.records("items").getValue("$itemId").get("status").asInt == 0 })
        assertEquals(2, SignedInApp.records("accounts").values.count { it.getAsJsonObject("item").get("id").asLong == itemId })

        // The connection screen follows the finished connection to the main screen, in a task of its own (the SMS
        // screen goes with the old one), which shows the bank's accounts
        assertTrue("main", waitFor(20_000) {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == MainActivity::class.java.name }
        })
        val mainIntent = started.first { it.component?.className == MainActivity::class.java.name }
        assertEquals("comeFrom:addingAccountSuccess", mainIntent.getStringExtra("comeFrom:addingAccount"))
        assertTrue(mainIntent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val main = SignedInApp.open(MainActivity::class.java, mainIntent)
        assertTrue(Screen.texts(main).toString(), Screen.settle { Screen.shows(main, "Banco Epsilon current account") })
    }
}
