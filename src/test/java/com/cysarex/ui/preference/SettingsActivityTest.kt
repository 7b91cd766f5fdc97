/*
 * Drives the settings screen under Robolectric against a signed-in app to check logging out, the
 * bank connections list, the hide-balances switch, the widget-balance switch with its confirmation
 * dialog, and the cashback opt-in round trip through its own screen. Most tests start the app,
 * build the activity through its full lifecycle, tap rows or switches, and then check the screen,
 * the encrypted store or the server's answer. Work posted to the main looper is run by idling it.
 * Results that arrive later are polled with SignedInApp.waitFor. The app is stopped after every
 * test.
 */
package com.cysarex.ui.preference

import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.ui.signuplogin.signup.versionb.SignUpVersionBActivity
import com.cysarex.ui.signuplogin.signup.versionc.SignUpVersionCActivity
import org.koin.core.context.GlobalContext
import com.cysarex.AppHost
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cysarex.R
import com.cysarex.ui.preferences.items.PreferenceBankAccountListActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import com.cysarex.cashback.activity.CashbackOptinScreenActivity
import com.cysarex.data.repository.UserPropertiesRepository
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Runs after every test, including failing ones, so each test starts from a fresh app.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    private fun open(): SettingsActivity {
        // Starts the app through AppHost rather than SignedInApp; the helper is used only by the
        // tests that check local storage and dialogs, not the server.
        AppHost.start()
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    /**
     * Finds the row by its id, then the switch inside it; requireViewById throws if either is
     * missing, which fails the test at once.
     */
    private fun SettingsActivity.switchOf(row: Int) =
        requireViewById<ViewGroup>(row).requireViewById<SwitchCompat>(R.id.list_item_switch)

    /**
     * The safe call makes a missing key come back as null rather than false, so assertEquals(true)
     * and assertEquals(false) each tell a saved choice from an absent one.
     */
    private fun optInOnServer() =
        SignedInApp.call("GET", "/v2/users/me/profile/properties/cashback").get("user input / cashback ALO / optin")?.asBoolean

    /**
     * Reads with a default of false, so an entry that was never written reads the same as one
     * saved as off.
     */
    private fun stored(entry: Entry) =
        EncryptedPreferences.getInstance(ApplicationProvider.getApplicationContext()).getBoolean(entry, false)

    @Test
    fun logOutEndsOnSignUp() {
        SignedInApp.start()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.requireViewById<ViewGroup>(R.id.layout_logout_settings).performClick()
        // Runs what the tap posted to the main thread, so the confirmation is on screen before it
        // is searched for.
        shadowOf(Looper.getMainLooper()).idle()
        // Confirmed on the snackbar: the session ends on the server, local data is cleared and sign-up opens
        Screen.viewWithText(activity.window.decorView, "Confirm")!!.performClick()
        // Polls until the activity has started another one; only then can the next started
        // activity be inspected.
        assertTrue(SignedInApp.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        // Either sign-up variant is accepted, because which one opens is not fixed here.
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className in
            listOf(SignUpVersionBActivity::class.java.name, SignUpVersionCActivity::class.java.name))
        // After logout the stored access token reads back as an empty string.
        assertTrue(GlobalContext.get().get<EncryptedPreferences>().getString(Entry.ACCESS_TOKEN_VALUE).isEmpty())
    }

    /** The accounts row opens the connections list, which shows a row for each connected bank. */
    @Test
    fun theAccountsRowListsEachConnectedBank() {
        SignedInApp.start()
        SignedInApp.connectBank(1)
        SignedInApp.connectBank(2)
        SignedInApp.fetchAccounts()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.requireViewById<ViewGroup>(R.id.layout_account_settings).performClick()
        val list = SignedInApp.open(PreferenceBankAccountListActivity::class.java, shadowOf(settings).nextStartedActivity)
        // Only children with a positive height whose bottom lies within the list count as shown,
        // so a row laid out below the visible area does not count. Each row counts by whichever of
        // the two bank names it contains.
        val rows = list.requireViewById<RecyclerView>(R.id.recyclerView)
        // The banks' rows, laid out within the list on screen
        val shown = { (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.height > 0 && it.bottom <= rows.height }
            .mapNotNull { row -> listOf("Banque Alpha", "Crédit Beta").firstOrNull { Screen.viewWithText(row, it) != null } }.toSet() }
        // The set seen at the moment of the check becomes the failure message, so a timeout shows
        // which rows were missing.
        assertTrue(shown().toString(), SignedInApp.waitFor { shown() == setOf("Banque Alpha", "Crédit Beta") })
    }

    @Test
    fun hideBalancesIsSaved() {
        val activity = open()
        activity.switchOf(R.id.layout_hide_settings).performClick()
        // A single tap must turn the switch on and save it at once, with no dialog in between.
        assertTrue(stored(Entry.HIDE_BALANCE))
    }

    @Test
    fun widgetBalanceNeedsConfirmation() {
        val activity = open()
        val switch = activity.switchOf(R.id.layout_display_widget)
        // A tap on the row asks as a tap on the switch does
        activity.requireViewById<ViewGroup>(R.id.layout_display_widget).performClick()
        // The nullable cast turns the case where no dialog has appeared into a failing assertion
        // rather than a cast error.
        val asked = ShadowDialog.getLatestDialog() as AlertDialog?
        assertTrue(asked?.isShowing == true)
        asked!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // On: the switch goes back off until the dialog is confirmed; cancelling keeps it off
        switch.performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Right after the tap, and while the dialog is still open, the switch already reads off.
        assertFalse(switch.isChecked)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both must be false: cancelling leaves the switch off and writes nothing that reads as
        // on.
        assertFalse(switch.isChecked || stored(Entry.DISPLAY_WIDGET_BALANCE))
        // Confirmed: saved, and the widgets are told to redraw with the balance
        switch.performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(switch.isChecked && stored(Entry.DISPLAY_WIDGET_BALANCE))
        // Takes the most recent widget-update broadcast; if none was sent, last throws and the
        // test fails.
        val update = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).broadcastIntents
            .last { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        // The extra defaults to false, so a broadcast without it fails the check just as one
        // carrying false would.
        assertEquals(true, update.getBooleanExtra("balance.display", false))
        // Off: saved at once, no dialog
        switch.performClick()
        // Turning the switch off needs no confirmation, so the store is read straight after the
        // tap.
        assertFalse(stored(Entry.DISPLAY_WIDGET_BALANCE))
    }

    /**
     * Cashback through Settings: the row opens the opt-in screen; once activated there, the switch is on (read from the
     * app's own store), and a tap on it then offers to turn cashback off, which the server keeps and the switch shows.
     * The window is a phone's: the opt-in screen's banner takes a third of its height, and the screen does not scroll.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    fun optingInLeavesTheCashbackSwitchOn() {
        SignedInApp.start()
        SignedInApp.connectBank(1)
        SignedInApp.connectBank(2)
        SignedInApp.fetchAccounts()
        // The controller is kept so the settings screen can be paused and resumed around the
        // opt-in screen.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        val switch = settings.switchOf(R.id.layout_cashback_alo_settings)
        assertFalse(switch.isChecked)
        settings.requireViewById<ViewGroup>(R.id.layout_cashback_alo_settings).performClick()
        // Pauses settings as if the opt-in screen were in front of it; the switch is checked only
        // after the resume below.
        controller.pause()
        val optIn = SignedInApp.open(CashbackOptinScreenActivity::class.java, SignedInApp.next(settings))
        // The consent box and Activate lie inside the window, where a finger can reach them
        val inWindow = { node: SemanticsNode -> node.boundsInWindow.run { width > 0 && height > 0 && bottom <= optIn.window.decorView.height } }
        val nodes = Screen.nodes(optIn)
        // first throws if no toggleable node exists, so a missing consent box fails here too.
        assertTrue("box", inWindow(nodes.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }))
        assertTrue("Activate", inWindow(nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Cashback optin activate" } == true }))
        Screen.shot(optIn, "cashback_optin_from_settings")
        // Activate stays disabled until the consent box is ticked; it is ticked on the next line
        // and then clicked.
        assertFalse(Screen.enabled(optIn, "Cashback optin activate"))
        Screen.tick(optIn)
        Screen.click(optIn, "Cashback optin activate")
        // The opt-in screen finishing marks the activation as done.
        assertTrue(Screen.settle { optIn.isFinishing })
        assertEquals(true, optInOnServer())
        controller.resume()
        // The switch follows the new state only after settings is resumed, and possibly later
        // still, hence the polling.
        assertTrue(SignedInApp.waitFor { switch.isChecked })
        assertEquals(true, GlobalContext.get().get<UserPropertiesRepository>().acceptLegalState.cashbackOptIn)
        Screen.shot(settings, "settings_cashback_on")
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's own view tree is searched, because it is not part of the activity's window.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(Screen.viewWithText(dialog, settings.getString(R.string.settings_cashback_alo_confirm_popup_message)) != null)
        Screen.shot(settings, "settings_cashback_off_dialog", dialog = true)
        Screen.viewWithText(dialog, settings.getString(R.string.settings_cashback_alo_confirm_confirm_button))!!.performClick()
        assertTrue(SignedInApp.waitFor { optInOnServer() == false })
        // The condition never holds, so this waits out the full second; any late refresh then has
        // time to turn the switch back on before the check below.
        SignedInApp.waitFor(1_000) { false }
        assertFalse(switch.isChecked)
        Screen.shot(settings, "settings_cashback_off")
    }
}
