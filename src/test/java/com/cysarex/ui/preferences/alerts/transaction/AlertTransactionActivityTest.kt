package com.cysarex.ui.preferences.alerts.transaction

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.ui.preferences.notifications.NotificationsAlertsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** Transaction alerts, opened from the alerts screen: each row, switch and box shows what it sets. */
    @Test
    fun rowsAndSwitchesShowTheirWords() {
        val app = SignedInApp.start()
        SignedInApp.call("PUT", "/v2/alerts/setting/transactions", """{"debit_threshold":50.0}""")
        val alerts = SignedInApp.open(NotificationsAlertsActivity::class.java, NotificationsAlertsActivity.createIntent(app, "home"))
        shadowOf(Looper.getMainLooper()).idle()
        alerts.requireViewById<View>(R.id.clAlertTransaction).performClick()
        val screen = SignedInApp.open(AlertTransactionActivity::class.java, SignedInApp.next(alerts))
        assertTrue(SignedInApp.waitFor { screen.requireViewById<TextView>(R.id.alerts_transaction_debit_amount).text.isNotBlank() })
        val shown = listOf(R.id.alerts_transaction_expense_title, R.id.alerts_transaction_income_title, R.id.tv_notification_methods_title,
            R.id.msFeed, R.id.msEmail, R.id.msNotification, R.id.alerts_transaction_mail_text)
            .map { screen.requireViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() }
        assertEquals(listOf("Expenses", "Income", "Receive these alerts", "In my feed", "By e-mail", "By push notification",
            "Also send my alerts by e-mail"), shown)
        Screen.shot(screen, "alerts_transaction")
    }
}
