package com.cysarex.ui.webview

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.SignedInApp.waitFor
import com.cysarex.R
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.ui.addingbankaccount.AddingBankAccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Bank authentication in the bank's web page: the screen gets a connect token from the server and opens the page
 * with it; the page comes back to the app with the new connection (or an error).
 */
@RunWith(RobolectricTestRunner::class)
class BankWebViewTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Opens the screen for bank 1, lets the browser go through the bank page and hands its answer back to the screen. */
    private fun authenticate(password: String): BankWebViewActivity {
        SignedInApp.start()
        SignedInApp.fetchBanks()
        val page = SignedInApp.server.baseUrl() + "/v2/connect/items/add?bank_id=1&login=me&password=$password"
        val intent = BankWebViewActivity.newIntent(ApplicationProvider.getApplicationContext(), "Banque Alpha", page,
            bankId = 1, bankName = "Banque Alpha")
        val controller = Robolectric.buildActivity(BankWebViewActivity::class.java, intent).setup()
        val activity = controller.get()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.data.toString(), browser.data!!.getQueryParameter("token_uuid")!!.isNotBlank())
        // The browser follows the bank page, which sends it back to the app
        val connection = URL(browser.data.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val back = connection.getHeaderField("Location")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(back)))
        return activity
    }

    @Test
    fun bankPageConnectsTheBankAndOpensTheConnectionProgress() {
        val activity = authenticate("1234")
        val item = SignedInApp.user.col("items").values.single()
        assertEquals(0, item.get("status").asInt)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AddingBankAccountActivity::class.java.name, next.component!!.className)
        assertEquals(item.get("id").asLong, next.getLongExtra("extra:itemId", 0))
        assertEquals(1L, next.getLongExtra("extra:bankId", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedCredentialsShowAnErrorThenOfferTheCredentialsForm() {
        val activity = authenticate("wrong")
        assertTrue(waitFor { activity.getString(R.string.adding_account_generic_error_description) in Screen.texts(activity) })
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(3))
        assertTrue(activity.isFinishing)
        // The bank is not premium, so its credentials form opens
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AddBankAccountActivity::class.java.name, next.component!!.className)
        assertEquals(1L, next.getLongExtra("extra:bankId", 0))
    }
}
