package com.cysarex.pincode.dps2

import com.cysarex.Screen
import com.cysarex.SignedInApp
import android.app.Activity
import android.widget.Button
import app.pincode.PincodeService
import com.cysarex.AppHost
import com.cysarex.pincode.biometry.PincodeActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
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

/** Strong customer authentication for credit: the pin is asked first; with no DSP2 session needed it is enough. */
@RunWith(RobolectricTestRunner::class)
class Dsp2ActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun openWithPin(daysLeft: Long = 10): Pair<Dsp2Activity, android.content.Intent> {
        AppHost.start()
        GlobalContext.get().get<PincodeService>().setPincode("135790")
        // By default a DSP2 session still good for days is kept, so no new one is needed
        GlobalContext.get().get<EncryptedPreferences>().apply {
            putString(Entry.TOKEN_DSP2, "dsp2-token")
            putString(Entry.TOKEN_DSP2_EXPIRES_AT, java.time.LocalDate.now().plusDays(daysLeft).toString())
        }
        val dsp2 = Robolectric.buildActivity(Dsp2Activity::class.java).setup().get()
        val ask = shadowOf(dsp2).nextStartedActivityForResult
        assertEquals(PincodeActivity::class.java.name, ask.intent.component!!.className)
        return dsp2 to ask.intent
    }

    @Test
    fun rightPinAuthenticates() {
        val (dsp2, ask) = openWithPin()
        val pin = Robolectric.buildActivity(PincodeActivity::class.java, ask).setup().get()
        "135790".forEach { c ->
            pin.findViewById<Button>(DigitKey.values().first { it.digit == c }.resId)!!.performClick()
            Screen.settle(300) { false }
        }
        assertTrue(Screen.settle { pin.isFinishing })
        shadowOf(dsp2).receiveResult(ask, shadowOf(pin).resultCode, shadowOf(pin).resultIntent)
        assertTrue(dsp2.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(dsp2).resultCode)
    }

    @Test
    fun cancelledPinCancels() {
        val (dsp2, ask) = openWithPin()
        shadowOf(dsp2).receiveResult(ask, Activity.RESULT_CANCELED, null)
        assertTrue(dsp2.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dsp2).resultCode)
    }

    /** A stored session that expired days ago needs a new one: after the pin the OTP form stays open. */
    @Test
    fun expiredSessionIsRenewed() {
        val (dsp2, ask) = openWithPin(daysLeft = -10)
        shadowOf(dsp2).receiveResult(ask, Activity.RESULT_OK, null)
        assertFalse(dsp2.isFinishing)
    }
}
