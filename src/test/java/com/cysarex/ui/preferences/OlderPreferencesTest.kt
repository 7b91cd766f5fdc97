package com.cysarex.ui.preferences

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.common.activities.core.LauncherActivity
import com.cysarex.data.provider.BankinProvider
import com.cysarex.ui.preferences.alerts.PreferenceDailyNotificationActivity
import com.cysarex.ui.start.PincodeActivity
import com.cysarex.utils.tools.EncryptionTools
import greendroid.util.DataUpdateReceiver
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OlderPreferencesTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The older version's settings: the daily-push entry opens the daily notification screen, which shows the stored choices. */
    @Test
    fun dailyPushEntryOpensTheStoredChoices() {
        val app = SignedInApp.start()
        app.getSharedPreferences("CysarexPrefs", Context.MODE_PRIVATE).edit()
            .putBoolean("email_daily_balance", true).putBoolean("balance_in_push", false).commit()
        val settings = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.field_dailypush)!!.performClick()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(PreferenceDailyNotificationActivity::class.java.name, next?.component?.className)
        val daily = Robolectric.buildActivity(PreferenceDailyNotificationActivity::class.java, next).setup().get()
        assertTrue(daily.findViewById<CheckBox>(R.id.alerts_daily_mail_check)!!.isChecked)
        assertFalse(daily.findViewById<CheckBox>(R.id.alerts_daily_mail_show_balance_check)!!.isChecked)
    }

    /** The older version's pin setting: its pin screen shows its own keypad only, and a code typed twice on it is stored. */
    @Test
    fun pinCodeEntrySetsUpAPinOnTheOlderKeypad() {
        val app = SignedInApp.start()
        val settings = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.field_pincode)!!.performClick()
        val pref = Robolectric.buildActivity(PreferencePincodeActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        pref.findViewById<View>(R.id.pincode_switch)!!.performClick()
        val next = generateSequence { shadowOf(pref).nextStartedActivity }.first { it.component?.className == PincodeActivity::class.java.name }
        val pin = Robolectric.buildActivity(PincodeActivity::class.java, next).setup().get()
        assertFalse(listOf(R.id.key_1, R.id.key_0, R.id.action).any { pin.findViewById<View>(it)!!.isShown })
        repeat(2) { round ->
            listOf(R.id.press1, R.id.press3, R.id.press5, R.id.press7).forEach { id ->
                pin.findViewById<View>(id)!!.also { assertTrue(it.isShown) }.performClick()
            }
            if (round == 0) {
                Screen.settle(300) { false } // frames lay out the prompt for the second entry
                Screen.shot(pin, "pin-older")
            }
        }
        assertTrue(pin.isFinishing)
        assertTrue(app.getSharedPreferences("CysarexAppPrefs", Context.MODE_PRIVATE).getString("PinCode", "")!!.isNotEmpty())
    }

    /** The older lock screen: wrong codes still count after the screen is left for a moment, and the fifth signs the user out. */
    @Test
    fun wrongCodesOnTheOlderLockCountAcrossALeaveOfTheScreen() {
        val app = SignedInApp.start()
        app.getSharedPreferences("CysarexAppPrefs", Context.MODE_PRIVATE).edit()
            .putString("PinCode", EncryptionTools.encryptPassword("1357", app)).commit()
        val lock = Robolectric.buildActivity(PincodeActivity::class.java).setup()
        val wrongCode = { repeat(4) { lock.get().findViewById<View>(R.id.press2)!!.performClick() } }
        repeat(4) { wrongCode() }
        lock.pause().resume()
        wrongCode()
        assertTrue(generateSequence { shadowOf(lock.get()).nextStartedActivity }.any { it.component?.className == LauncherActivity::class.java.name })
    }

    /** The older screens' loading bar: a refresh's start shows it, and its end takes it off the screen again. */
    @Test
    fun refreshBarLeavesTheScreenWhenTheRefreshEnds() {
        SignedInApp.start()
        val settings = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val receiver = shadowOf(settings.application).registeredReceivers
            .first { it.intentFilter.hasAction(DataUpdateReceiver.INTENT_SERVICE_NAME) }.broadcastReceiver
        // Delivered as the data service's broadcasts reach the screen that registered the receiver
        val refresh = { action: Int -> receiver.onReceive(settings, Intent(DataUpdateReceiver.INTENT_SERVICE_NAME).putExtra(DataUpdateReceiver.INTENT_SERVICE_ACTION, action)) }
        refresh(DataUpdateReceiver.INTENT_SERVICE_START)
        assertTrue(Screen.viewWithText(settings.contentView, "Chargement...") != null)
        refresh(DataUpdateReceiver.INTENT_SERVICE_END)
        assertTrue(Screen.settle(5_000) { Screen.viewWithText(settings.contentView, "Chargement...") == null })
    }

    /** A release whose version name carries a suffix: the older version's store still starts, and the daily push screen opens on it. */
    @Test
    fun olderStoreStartsOnAVersionNameWithASuffix() {
        val app = SignedInApp.start()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0-beta"
        Robolectric.setupContentProvider(BankinProvider::class.java, BankinProvider.AUTHORITY)
        val daily = Robolectric.buildActivity(PreferenceDailyNotificationActivity::class.java).setup().get()
        assertTrue(daily.findViewById<CheckBox>(R.id.alerts_daily_mail_check)!!.isShown)
    }
}
