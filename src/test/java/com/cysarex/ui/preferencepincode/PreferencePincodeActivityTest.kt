package com.cysarex.ui.preferencepincode

import app.pincode.PincodeService
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.pincode.biometry.PincodeActivity
import org.junit.After
import pincode.PincodeSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreferencePincodeActivityTest {

    private val SPEC = "extra:extra_pincode_spec_ordinal"

    @After
    fun stopApp() = SignedInApp.stop()

    /** The pin lock setting offers to turn the lock on while there is no pin, and to turn it off once there is one. */
    @Test
    fun offersToTurnThePinLockOnThenOff() {
        SignedInApp.start()
        val activity = Robolectric.buildActivity(PreferencePincodeActivity::class.java).setup().get()
        val activate = activity.getString(R.string.pincode_activate)
        assertTrue(Screen.settle { Screen.shows(activity, activate) })
        Screen.click(activity, activate)
        val create = shadowOf(activity).nextStartedActivity
        assertEquals(PincodeActivity::class.java.name, create.component!!.className)
        assertEquals(PincodeSpec.CREATE.ordinal, create.getIntExtra(SPEC, -1))

        // A pin set on the pin screen: the setting now offers to remove it
        GlobalContext.get().get<PincodeService>().setPincode("1234")
        val deactivate = activity.getString(R.string.pincode_deactivate)
        assertTrue(Screen.settle { Screen.shows(activity, deactivate) })
        Screen.click(activity, deactivate)
        val delete = shadowOf(activity).nextStartedActivity
        assertEquals(PincodeSpec.DELETE.ordinal, delete.getIntExtra(SPEC, -1))
    }
}
