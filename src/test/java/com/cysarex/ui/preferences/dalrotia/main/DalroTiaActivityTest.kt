/*
 * Robolectric test of balance alerts for a connected checking account. It picks the account in
 * DalroTiaActivity and follows the intent that screen starts into DalroTiaSettingsActivity. Two
 * alerts are then added through the add-alert bottom sheet. Both are checked on the server's
 * account_settings record, keyed by the account id, and in the settings screen's alert list.
 */
package com.cysarex.ui.preferences.dalrotia.main

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.ui.preferences.dalrotia.settings.DalroTiaSettingsActivity
import lanravan.DalroTiaSettingsManageSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DalroTiaActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Balance alerts: the account picked in the list gets an alert below an amount and one above another, saved on the server as such and listed. */
    @Test
    fun balanceAlertsAreSavedForThePickedAccount() {
        SignedInApp.start()
        SignedInApp.connectBank()
        // The bank is connected and the accounts fetched before serverAccount can look up the
        // checking account and its id.
        SignedInApp.fetchAccounts()
        val account = SignedInApp.serverAccount("checking")
        val accountId = account.get("id").asLong
        val name = account.get("name").asString

        val main = Robolectric.buildActivity(DalroTiaActivity::class.java,
            DalroTiaActivity.createIntent(ApplicationProvider.getApplicationContext(), "home")).setup().get()
        assertTrue(SignedInApp.waitFor { Screen.viewWithText(main.window.decorView, name) != null })
        // The tap goes to the clickable view around the text that shows the account name.
        Screen.clickableAround(Screen.viewWithText(main.window.decorView, name)!!).performClick()
        // The started intent is only read, not launched, so its target and extra can be checked
        // before the settings screen is built from it.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DalroTiaSettingsActivity::class.java.name, next.component!!.className)
        // With 0 as the default, a missing extra fails here unless the account id is itself 0.
        assertEquals(accountId, next.getLongExtra("EXTRA_ACCOUNT_ID", 0))

        val settings = Robolectric.buildActivity(DalroTiaSettingsActivity::class.java, next).setup().get()
        fun addAlert(tab: String, amount: String) {
            settings.requireViewById<View>(R.id.clAddAlert).performClick()
            // Idling lets the sheet fragment be added before it is looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = settings.supportFragmentManager.findFragmentByTag("fragmentTag:add_alert") as DalroTiaSettingsManageSheet
            val form = sheet.requireView()
            (Screen.viewWithText(form, tab)!!.parent as View).performClick() // the tab around its word
            form.requireViewById<EditText>(R.id.amountInput).setText(amount)
            form.requireViewById<View>(R.id.confirmButton).performClick()
            // Waiting until the tag is gone ensures the next addAlert finds a new sheet and not
            // this one.
            assertTrue(SignedInApp.waitFor { settings.supportFragmentManager.findFragmentByTag("fragmentTag:add_alert") == null })
        }
        addAlert(settings.getString(R.string.settings_alerts_balance_settings_manage_bottom_sheet_less), "150")
        // The less tab with 150 and the more tab with 2500 are expected to come back as
        // min_threshold 150.0 and max_threshold 2500.0.
        addAlert(settings.getString(R.string.settings_alerts_balance_settings_manage_bottom_sheet_more), "2500")
        assertTrue(SignedInApp.waitFor {
            val record = SignedInApp.records("account_settings")["$accountId"]
            // The ?. calls give null while the record or a field is still missing, so the
            // condition stays false instead of throwing.
            record?.get("min_threshold")?.asDouble == 150.0 && record.get("max_threshold")?.asDouble == 2500.0
        })
        val alerts = settings.requireViewById<RecyclerView>(R.id.rvAlerts)
        // Two items, one for each alert just added.
        assertTrue(SignedInApp.waitFor { alerts.adapter?.itemCount == 2 })
    }
}
