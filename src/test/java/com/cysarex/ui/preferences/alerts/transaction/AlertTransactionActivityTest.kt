/*
 * Robolectric tests of the transaction-alert settings screen, run against a signed-in app whose
 * server is reached through SignedInApp.call. Each test first starts the app, and stopApp stops it
 * after every test. Tests seed or read the settings at /v2/alerts/setting/transactions, open
 * AlertTransactionActivity directly or from NotificationsAlertsActivity, and drive its rows,
 * dialogs and switches. The helper enter fills and saves one row's amount dialog and then turns
 * that row's switch on, while saved reads one flag back from the server. Every check that depends
 * on loading or saving goes through SignedInApp.waitFor instead of reading the state once.
 */
package com.cysarex.ui.preferences.alerts.transaction

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.descendants
import androidx.test.core.app.ApplicationProvider
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.ui.preferences.notifications.NotificationsAlertsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Native graphics mode applies to every test in the class, so the Screen.shot calls and the
 * isShown checks below run with Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlertTransactionActivityTest {

    /**
     * Every test begins with SignedInApp.start, so this pairs each start with a stop, even when
     * the test fails.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    /** Enters [amount] in the dialog of [row] and saves it, then switches [switch] on. */
    private fun enter(screen: AlertTransactionActivity, row: Int, switch: Int, amount: String) {
        // The row tap opens the amount dialog, which is then read as the newest dialog that
        // ShadowDialog knows of.
        screen.requireViewById<View>(row).performClick()
        // Idling the main looper lets the dialog show before it is fetched, so getLatestDialog
        // does not return an older dialog or null.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.window!!.decorView as ViewGroup).descendants.filterIsInstance<EditText>().first().setText(amount)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // takeUnless skips the tap when the switch is already on, so calling enter again on the
        // same row never turns its alert off.
        screen.requireViewById<SwitchCompat>(switch).takeUnless { it.isChecked }?.performClick()
    }

    /**
     * Gives null both when the key is absent and when the server holds JSON null, so a comparison
     * with true only passes once a real true is stored.
     */
    private fun saved(key: String) =
        SignedInApp.call("GET", "/v2/alerts/setting/transactions").get(key)?.takeUnless { it.isJsonNull }?.asBoolean

    /** Transaction alerts: the server's settings are shown, and switching the expense alert on is saved with them. */
    @Test
    fun expenseAlertIsSaved() {
        SignedInApp.start()
        // The server is seeded before the screen opens, with a threshold of 50.0 and the alert
        // off, so the screen has to show the server's value.
        SignedInApp.call("PUT", "/v2/alerts/setting/transactions", """{"debit_threshold":50.0,"debit_activated":false}""")
        val intent = AlertTransactionActivity.createIntent(ApplicationProvider.getApplicationContext(), "home")
        val activity = Robolectric.buildActivity(AlertTransactionActivity::class.java, intent).setup().get()
        val threshold = activity.requireViewById<TextView>(R.id.alerts_transaction_debit_amount)
        // Only checks that the text contains 50, which also matches formats such as 50.00.
        assertTrue(SignedInApp.waitFor { "50" in threshold.text })
        activity.requireViewById<SwitchCompat>(R.id.alerts_transaction_debit_switch).performClick()
        assertTrue(SignedInApp.waitFor { saved("debit_activated") == true })
        // Only the switch was tapped, and the delta of 0.0 demands exactly 50.0, so the activation
        // must have been saved together with the stored threshold.
        assertEquals(50.0, SignedInApp.call("GET", "/v2/alerts/setting/transactions").get("debit_threshold").asDouble, 0.0)
    }

    /** Transaction alerts, opened from the alerts screen: each row and switch shows what it sets. */
    @Test
    fun rowsAndSwitchesShowTheirWords() {
        val app = SignedInApp.start()
        SignedInApp.call("PUT", "/v2/alerts/setting/transactions", """{"debit_threshold":50.0}""")
        val alerts = SignedInApp.open(NotificationsAlertsActivity::class.java, NotificationsAlertsActivity.createIntent(app, "home"))
        shadowOf(Looper.getMainLooper()).idle()
        alerts.requireViewById<View>(R.id.clAlertTransaction).performClick()
        val screen = SignedInApp.open(AlertTransactionActivity::class.java, SignedInApp.next(alerts))
        // A non-blank amount shows that the screen has loaded, which must happen before the titles
        // and options are read.
        assertTrue(SignedInApp.waitFor { screen.requireViewById<TextView>(R.id.alerts_transaction_debit_amount).text.isNotBlank() })
        // Hidden views are filtered out, so a missing title or option shortens the list and fails
        // the equality below; the order follows this id list.
        val shown = listOf(R.id.alerts_transaction_expense_title, R.id.alerts_transaction_income_title, R.id.tv_notification_methods_title,
            R.id.msFeed, R.id.msEmail, R.id.msNotification)
            .map { screen.requireViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() }
        assertEquals(listOf("Expenses", "Income", "Receive these alerts", "In my feed", "By e-mail", "By push notification"), shown)
        Screen.shot(screen, "alerts_transaction")
    }

    /** Transaction alerts, opened a second time: the amounts just saved show on the open screen, with the saved message; no older screen's mail box. */
    @Test
    fun savedAlertShowsOnTheOpenScreen() {
        val app = SignedInApp.start()
        // Each call opens a new screen with the same intent and returns it only after its debit
        // amount is filled in.
        fun opened() = SignedInApp.open(AlertTransactionActivity::class.java, AlertTransactionActivity.createIntent(app, "home")).also {
            assertTrue(SignedInApp.waitFor { it.requireViewById<TextView>(R.id.alerts_transaction_debit_amount).text.isNotBlank() })
        }
        opened() // the first visit's observation of the local store stays, as it does after going back
        val screen = opened()
        val debit = screen.requireViewById<TextView>(R.id.alerts_transaction_debit_amount)
        val credit = screen.requireViewById<TextView>(R.id.alerts_transaction_credit_amount)
        // The mail container must stay hidden on the second screen.
        assertFalse(screen.requireViewById<View>(R.id.alerts_transaction_mail_container).isShown)
        enter(screen, R.id.alerts_transaction_debit_container, R.id.alerts_transaction_debit_switch, "120")
        // An entry of 120 is shown as 120.00, and 2500.50 as 2,500.50, which checks two decimals
        // and the grouping comma.
        assertTrue(SignedInApp.waitFor { "120.00" in debit.text })
        enter(screen, R.id.alerts_transaction_credit_container, R.id.alerts_transaction_credit_switch, "2500.50")
        // Amount and message are checked in a single wait, so the saved message has to appear on
        // this second screen.
        assertTrue(SignedInApp.waitFor { "2,500.50" in credit.text && Screen.shows(screen, "Alert saved") })
        Screen.shot(screen, "alerts_transaction_saved")
    }

    /** Transaction alerts, saved, left and opened again: a save on the new screen shows its message, and the closed screen reports no error. */
    @Test
    fun aClosedScreenStopsListening() {
        val app = SignedInApp.start()
        val intent = AlertTransactionActivity.createIntent(app, "home")
        // The controller is kept, not just the activity, so the first screen's lifecycle can be
        // ended by hand later.
        val first = Robolectric.buildActivity(AlertTransactionActivity::class.java, intent).setup()
        val amount = { screen: AlertTransactionActivity -> screen.requireViewById<TextView>(R.id.alerts_transaction_debit_amount).text }
        assertTrue(SignedInApp.waitFor { amount(first.get()).isNotBlank() })
        enter(first.get(), R.id.alerts_transaction_debit_container, R.id.alerts_transaction_debit_switch, "80")
        assertTrue(SignedInApp.waitFor { "80.00" in amount(first.get()) })
        // Pausing, stopping and destroying the first screen, as when the user leaves it, happens
        // before a second screen is opened with the same intent.
        first.pause().stop().destroy()
        val screen = SignedInApp.open(AlertTransactionActivity::class.java, intent)
        // The new screen must show the 80.00 that was saved from the closed one.
        assertTrue(SignedInApp.waitFor { "80.00" in amount(screen) })
        enter(screen, R.id.alerts_transaction_debit_container, R.id.alerts_transaction_debit_switch, "95")
        assertTrue(SignedInApp.waitFor { "95.00" in amount(screen) && Screen.shows(screen, "Alert saved") })
        // A condition that is never true makes waitFor run for its full 1,000 limit, giving the
        // destroyed screen time to react to the second save.
        SignedInApp.waitFor(1_000) { false }
        // Comparing with an empty list makes a failure print every message logged under the
        // ErrorReporter tag.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("ErrorReporter").map { it.msg })
    }
}
