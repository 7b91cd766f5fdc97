package com.teltaren.iban.ibanlist

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Picking an IBAN through IbanListContract: the picked one becomes the main IBAN and its id is handed back. */
    @Test
    fun pickedIbanBecomesMainAndIsReturned() {
        SignedInApp.start()
        SignedInApp.call("POST", "/v2/ibans", """{"iban":"FR1420041010050500013M02606","owner_name":"Ana Martin","label":"Salary"}""")
        val savingsId = SignedInApp.call("POST", "/v2/ibans",
            """{"iban":"DE89370400440532013000","owner_name":"Ana Martin","label":"Savings"}""").get("id").asString

        val contract = IbanListContract()
        val intent = contract.createIntent(ApplicationProvider.getApplicationContext(), IbanListViewModel.IbanListMode.SELECT)
        val activity = Robolectric.buildActivity(IbanListActivity::class.java, intent).setup().get()
        assertTrue(SignedInApp.waitFor { find(activity.window.decorView, "Savings") != null })
        generateSequence(find(activity.window.decorView, "Savings")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        assertTrue(SignedInApp.waitFor { activity.isFinishing })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(savingsId, contract.parseResult(result.resultCode, result.resultIntent))
        assertTrue(SignedInApp.waitFor { SignedInApp.records("ibans")[savingsId]?.get("main")?.asBoolean == true })
        assertEquals(1, SignedInApp.records("ibans").values.count { it.get("main").asBoolean })
    }
}
