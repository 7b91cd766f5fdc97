package com.cysarex.pincode.biometry

import com.cysarex.Screen
import com.cysarex.SignedInApp
import android.app.Activity
import android.graphics.Rect
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.pincode.LockStateManager
import app.pincode.PincodeService
import com.cysarex.AppHost
import com.cysarex.R
import com.cysarex.ui.signuplogin.login.LoginV2Activity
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
import org.robolectric.annotation.GraphicsMode
import pincode.DigitKey

/** Pin code: creating one (typed twice), then the lock that every screen shows until it is typed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PincodeActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Types [pin] on the keys, each of which lies whole in the window. */
    private fun enter(screen: Activity, pin: String) = pin.forEach { c ->
        val key = screen.findViewById<Button>(DigitKey.values().first { it.digit == c }.resId)!!
        assertTrue("key $c", Rect().let { key.getGlobalVisibleRect(it) && it.height() == key.height })
        key.performClick()
        Screen.settle(400) { false }
    }

    private fun status(screen: Activity) = screen.findViewById<TextView>(R.id.status)!!.text.toString()

    @Test
    fun createdPinLocksTheAppUntilTyped() {
        AppHost.start()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val create = Robolectric.buildActivity(PincodeActivity::class.java, PincodeActivity.createPinIntent(app)).setup().get()
        // Only the lock's keypad shows: none of the older pin screen's keys and circles
        Screen.shot(create, "pin-lock")
        assertFalse(listOf(R.id.press1, R.id.press0, R.id.entry1, R.id.headerTextPinCode).any { create.findViewById<android.view.View>(it)!!.isShown })
        enter(create, "246810")
        enter(create, "246810")
        assertTrue(Screen.settle { create.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        val pins = GlobalContext.get().get<PincodeService>()
        assertEquals("246810", pins.getPincode())

        val lock = GlobalContext.get().get<LockStateManager>()
        lock.lockIfPincodeSet()
        // Any screen that starts while locked brings up the pin screen
        val other = Robolectric.buildActivity(LoginV2Activity::class.java).setup().get()
        val next = shadowOf(other).nextStartedActivity
        assertEquals(PincodeActivity::class.java.name, next.component!!.className)
        val unlock = Robolectric.buildActivity(PincodeActivity::class.java, next).setup().get()
        enter(unlock, "246810")
        assertTrue(Screen.settle { unlock.isFinishing })
        assertFalse(lock.isLocked())
    }

    @Test
    fun pinRulesMismatchAndWrongAttempts() {
        AppHost.start()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val pins = GlobalContext.get().get<PincodeService>()
        // The confirmation differs from the first entry: the limit status shows and no pin is saved
        val create = Robolectric.buildActivity(PincodeActivity::class.java, PincodeActivity.createPinIntent(app)).setup().get()
        enter(create, "111111")
        enter(create, "222222")
        assertTrue(Screen.settle { status(create) == "Status limit" })
        assertFalse(pins.isPincodeSet())
        assertFalse(create.isFinishing)

        // A wrong pin on the lock counts the attempt and keeps the app locked
        pins.setPincode("135790")
        val lock = GlobalContext.get().get<LockStateManager>()
        lock.lockIfPincodeSet()
        val unlock = Robolectric.buildActivity(PincodeActivity::class.java, PincodeActivity.authenticateIntent(app)).setup().get()
        enter(unlock, "000000")
        assertTrue(Screen.settle { status(unlock) == "Status attempts 1" })
        assertTrue(lock.isLocked())
        assertFalse(unlock.isFinishing)
    }
}
