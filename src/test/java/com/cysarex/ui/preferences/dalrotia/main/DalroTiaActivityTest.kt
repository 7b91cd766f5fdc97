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
import com.google.android.material.tabs.TabLayout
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

    /** Balance alerts: the account picked in the list gets an alert below an amount, saved on the server and listed. */
    @Test
    fun lowBalanceAlertIsSavedForThePickedAccount() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val account = SignedInApp.serverAccount("checking")
        val accountId = account.get("id").asLong
        val name = account.get("name").asString

        val main = Robolectric.buildActivity(DalroTiaActivity::class.java,
            DalroTiaActivity.createIntent(ApplicationProvider.getApplicationContext(), "home")).setup().get()
        assertTrue(SignedInApp.waitFor { Screen.viewWithText(main.window.decorView, name) != null })
        Screen.clickableAround(Screen.viewWithText(main.window.decorView, name)!!).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DalroTiaSettingsActivity::class.java.name, next.component!!.className)
        assertEquals(accountId, next.getLongExtra("EXTRA_ACCOUNT_ID", 0))

        val settings = Robolectric.buildActivity(DalroTiaSettingsActivity::class.java, next).setup().get()
        settings.requireViewById<View>(R.id.clAddAlert).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = settings.supportFragmentManager.findFragmentByTag("fragmentTag:add_alert") as DalroTiaSettingsManageSheet
        val form = sheet.requireView()
        form.requireViewById<TabLayout>(R.id.moreLessTabs).let { it.selectTab(it.getTabAt(1)) }
        form.requireViewById<EditText>(R.id.amountInput).setText("150")
        form.requireViewById<View>(R.id.confirmButton).performClick()
        assertTrue(SignedInApp.waitFor {
            SignedInApp.records("account_settings")["$accountId"]?.get("min_threshold")?.asDouble == 150.0
        })
        val alerts = settings.requireViewById<RecyclerView>(R.id.rvAlerts)
        assertTrue(SignedInApp.waitFor { alerts.adapter?.itemCount == 1 })
    }
}
