package com.cysarex.pincode

import android.widget.Button
import app.pincode.LockStateManager
import app.pincode.PincodeService
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.pincode.biometry.PincodeActivity
import com.cysarex.ui.preference.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pincode.DigitKey

/** The pin lock that the app puts on when it has stayed in the background (the process lifecycle's stop). */
@RunWith(RobolectricTestRunner::class)
class BackgroundLockTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun backgroundLocksTheAppAndTheRightPinUnlocksIt() {
        SignedInApp.start()
        GlobalContext.get().get<PincodeService>().setPincode("246810")
        val lock = GlobalContext.get().get<LockStateManager>()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        assertFalse(lock.isLocked())
        // The app goes to the background and stays there past the pin timeout (5 seconds)
        screen.pause().stop()
        assertTrue(SignedInApp.waitFor { lock.isLocked() })
        // Back in the foreground: the pin screen comes up, and the right pin unlocks the app
        screen.restart().resume()
        val next = shadowOf(screen.get()).nextStartedActivity
        assertEquals(PincodeActivity::class.java.name, next.component!!.className)
        val unlock = Robolectric.buildActivity(PincodeActivity::class.java, next).setup().get()
        "246810".forEach { c ->
            unlock.findViewById<Button>(DigitKey.values().first { it.digit == c }.resId)!!.performClick()
            Screen.settle(400) { false }
        }
        assertTrue(Screen.settle { unlock.isFinishing })
        assertFalse(lock.isLocked())
    }
}
