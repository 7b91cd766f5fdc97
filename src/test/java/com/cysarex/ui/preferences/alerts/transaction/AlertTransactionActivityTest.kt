package com.cysarex.ui.preferences.alerts.transaction

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.cysarex.R
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlertTransactionActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun saved(key: String) =
        SignedInApp.call("GET", "/v2/alerts/setting/transactions").get(key)?.takeUnless { it.isJsonNull }?.asBoolean

    /** Transaction alerts: the server's settings are shown, and switching the expense alert on is saved with them. */
    @Test
    fun expenseAlertIsSaved() {
        SignedInApp.start()
        SignedInApp.call("PUT", "/v2/alerts/setting/transactions", """{"debit_threshold":50.0,"debit_activated":false}""")
        val intent = AlertTransactionActivity.createIntent(ApplicationProvider.getApplicationContext(), "home")
        val activity = Robolectric.buildActivity(AlertTransactionActivity::class.java, intent).setup().get()
        val threshold = activity.requireViewById<TextView>(R.id.alerts_transaction_debit_amount)
        assertTrue(SignedInApp.waitFor { "50" in threshold.text })
        activity.requireViewById<SwitchCompat>(R.id.alerts_transaction_debit_switch).performClick()
        assertTrue(SignedInApp.waitFor { saved("debit_activated") == true })
        assertEquals(50.0, SignedInApp.call("GET", "/v2/alerts/setting/transactions").get("debit_threshold").asDouble, 0.0)
    }
}
