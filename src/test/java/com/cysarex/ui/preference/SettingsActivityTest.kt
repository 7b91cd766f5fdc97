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
import androidx.test.core.app.ApplicationProvider
import com.cysarex.R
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
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun open(): SettingsActivity {
        AppHost.start()
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    private fun SettingsActivity.switchOf(row: Int) =
        requireViewById<ViewGroup>(row).requireViewById<SwitchCompat>(R.id.list_item_switch)

    private fun stored(entry: Entry) =
        EncryptedPreferences.getInstance(ApplicationProvider.getApplicationContext()).getBoolean(entry, false)

    @Test
    fun logOutEndsOnSignUp() {
        SignedInApp.start()
        // Robolectric's credential service never answers, so the Google sign-out would wait for ever: the device here has
        // no credential provider, which the sign-out takes as done
        ShadowServiceManager.setServiceAvailability("credential", false)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.requireViewById<ViewGroup>(R.id.layout_logout_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirmed on the snackbar: the session ends on the server, local data is cleared and sign-up opens
        Screen.viewWithText(activity.window.decorView, "Confirm")!!.performClick()
        assertTrue(SignedInApp.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className in
            listOf(SignUpVersionBActivity::class.java.name, SignUpVersionCActivity::class.java.name))
        assertTrue(GlobalContext.get().get<EncryptedPreferences>().getString(Entry.ACCESS_TOKEN_VALUE).isEmpty())
    }

    @Test
    fun hideBalancesIsSaved() {
        val activity = open()
        activity.switchOf(R.id.layout_hide_settings).performClick()
        assertTrue(stored(Entry.HIDE_BALANCE))
    }

    @Test
    fun widgetBalanceNeedsConfirmation() {
        val activity = open()
        val switch = activity.switchOf(R.id.layout_display_widget)
        // On: the switch goes back off until the dialog is confirmed; cancelling keeps it off
        switch.performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(switch.isChecked)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(switch.isChecked || stored(Entry.DISPLAY_WIDGET_BALANCE))
        // Confirmed: saved, and the widgets are told to redraw with the balance
        switch.performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(switch.isChecked && stored(Entry.DISPLAY_WIDGET_BALANCE))
        val update = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).broadcastIntents
            .last { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        assertEquals(true, update.getBooleanExtra("balance.display", false))
        // Off: saved at once, no dialog
        switch.performClick()
        assertFalse(stored(Entry.DISPLAY_WIDGET_BALANCE))
    }
}
