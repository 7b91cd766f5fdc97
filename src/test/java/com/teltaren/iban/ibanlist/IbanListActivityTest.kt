/*
 * Runs the IBAN picker end to end. Two IBANs are posted to the server, the list screen opens in
 * SELECT mode with the intent the result contract builds, and a tap on the Savings row is followed
 * to the returned result and to the server's records.
 */
package com.teltaren.iban.ibanlist

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.cysarex.Screen
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IbanListActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Picking an IBAN through IbanListContract: the picked one becomes the main IBAN and its id is handed back. */
    @Test
    fun pickedIbanBecomesMainAndIsReturned() {
        SignedInApp.start()
        // This first IBAN gives the list a row besides the one picked; its id is not kept.
        SignedInApp.call("POST", "/v2/ibans", """{"iban":"FR1420041010050500013M02606","owner_name":"Ana Martin","label":"Salary"}""")
        val savingsId = SignedInApp.call("POST", "/v2/ibans",
            """{"iban":"DE89370400440532013000","owner_name":"Ana Martin","label":"Savings"}""").get("id").asString

        val contract = IbanListContract()
        val intent = contract.createIntent(ApplicationProvider.getApplicationContext(), IbanListViewModel.IbanListMode.SELECT)
        val activity = Robolectric.buildActivity(IbanListActivity::class.java, intent).setup().get()
        // Rows load asynchronously, so the test polls for the Savings label before looking it up.
        assertTrue(SignedInApp.waitFor { Screen.viewWithText(activity.window.decorView, "Savings") != null })
        // The tap goes to the clickable view found around the label, not to the text view itself.
        Screen.clickableAround(Screen.viewWithText(activity.window.decorView, "Savings")!!).performClick()

        assertTrue(SignedInApp.waitFor { activity.isFinishing })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // parseResult turns the result code and intent back into the picked id.
        assertEquals(savingsId, contract.parseResult(result.resultCode, result.resultIntent))
        assertTrue(SignedInApp.waitFor { SignedInApp.records("ibans")[savingsId]?.get("main")?.asBoolean == true })
        // A count of exactly one main IBAN checks that the other IBAN is not main as well.
        assertEquals(1, SignedInApp.records("ibans").values.count { it.get("main").asBoolean })
    }
}
