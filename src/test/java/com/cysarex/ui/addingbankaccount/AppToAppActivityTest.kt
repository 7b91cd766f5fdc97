package com.cysarex.ui.addingbankaccount

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.banner.BankLinkState
import app.banner.BankStatusService
import app.events2.ItemStatusStore
import com.cyrotia.network.dto.item.ItemStatusJson
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.MfaJson
import com.cysarex.data.repository.OtpType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppToAppActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** A refresh of item 7 (bank 1) that waits for the user to authenticate in the bank's app. */
    private fun sca(type: OtpType) = ItemStatusJson(7, "info_required", null, null,
        MfaJson("Bank app", false, type, "Confirm in your bank's app", "https://bank.invalid/authorize?item=7"), "refresh-7")

    /**
     * Bank app-to-app (fluid): the screen that the bank status service opens names the bank, and after its countdown
     * sends the user to the bank's authorisation address.
     */
    @Test
    fun fluidScreenNamesTheBankAndOpensItsApp() {
        val app = SignedInApp.start()
        SignedInApp.fetchBanks()
        val intent = AppToAppFluidActivity.createIntent(app, sca(OtpType.APP_TO_APP_FLUIDE), 1, true, "auto sca", true)
        val screen = Robolectric.buildActivity(AppToAppFluidActivity::class.java, intent).setup().get()
        assertTrue("bank", SignedInApp.waitFor { Screen.shows(screen, "Banque Alpha") })
        assertTrue("redirect", Screen.settle { shadowOf(screen).peekNextStartedActivity() != null })
        val bankApp = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, bankApp.action)
        assertEquals("https://bank.invalid/authorize?item=7", bankApp.dataString)
    }

    /** The app-to-app screen closes once the item's refresh has finished, and hands the refresh back to the banner. */
    @Test
    fun screenClosesWhenTheRefreshFinishes() {
        val app = SignedInApp.start()
        SignedInApp.fetchBanks()
        val koin = GlobalContext.get()
        val states = mutableListOf<BankLinkState>()
        val watch = koin.get<BankStatusService>().linkStates().subscribe { states.add(it) }
        val screen = Robolectric.buildActivity(AppToAppActivity::class.java,
            AppToAppActivity.createIntent(app, sca(OtpType.APP_TO_APP), 1, true, "auto sca", true)).setup().get()
        assertTrue("bank", SignedInApp.waitFor { Screen.texts(screen).any { "Banque Alpha" in it } })
        koin.get<ItemStatusStore>().pushStatus(ItemStatusJson(7, "finished", null, null, null, "refresh-7"))
        assertTrue("closed", SignedInApp.waitFor { screen.isFinishing })
        watch.dispose()
        assertTrue(states.any { it is BankLinkState.InProgressState && it.bankName == "Banque Alpha" })
    }

    /** "Later" on the fluid screen asks to confirm; aborting closes the screen unsuccessful and hands the refresh back to the banner. */
    @Test
    fun laterAbortsAfterConfirmation() {
        val app = SignedInApp.start()
        SignedInApp.fetchBanks()
        val states = mutableListOf<BankLinkState>()
        val watch = GlobalContext.get().get<BankStatusService>().linkStates().subscribe { states.add(it) }
        val intent = AppToAppFluidActivity.createIntent(app, sca(OtpType.APP_TO_APP_FLUIDE), 1, true, "auto sca", true)
        val screen = Robolectric.buildActivity(AppToAppFluidActivity::class.java, intent).setup().get()
        assertTrue("bank", SignedInApp.waitFor { Screen.shows(screen, "Banque Alpha") })
        screen.requireViewById<View>(com.cysarex.R.id.btn_later).performClick()
        assertTrue("asked", SignedInApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("closed", SignedInApp.waitFor { screen.isFinishing })
        watch.dispose()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertTrue(states.any { it is BankLinkState.InProgressState && it.bankName == "Banque Alpha" })
    }

    /** The system's back on the fluid screen asks to confirm, as "Later" does, and leaves the screen open. */
    @Test
    fun backAsksBeforeAborting() {
        val app = SignedInApp.start()
        SignedInApp.fetchBanks()
        val intent = AppToAppFluidActivity.createIntent(app, sca(OtpType.APP_TO_APP_FLUIDE), 1, true, "auto sca", true)
        val screen = Robolectric.buildActivity(AppToAppFluidActivity::class.java, intent).setup().get()
        assertTrue("bank", SignedInApp.waitFor { Screen.shows(screen, "Banque Alpha") })
        // what the system calls on the back key
        screen.onBackPressed()
        assertTrue("asked", SignedInApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertFalse("closed", screen.isFinishing)
    }

    /** A fluid screen destroyed during its countdown no longer sends the user to the bank's app. */
    @Test
    fun destroyedScreenDoesNotOpenTheBankApp() {
        val app = SignedInApp.start()
        SignedInApp.fetchBanks()
        // frames come only as the clock moves on, so the countdown runs at the clock's pace
        ShadowChoreographer.setPaused(true)
        val intent = AppToAppFluidActivity.createIntent(app, sca(OtpType.APP_TO_APP_FLUIDE), 1, true, "auto sca", true)
        val controller = Robolectric.buildActivity(AppToAppFluidActivity::class.java, intent).setup()
        assertTrue("bank", SignedInApp.waitFor { Screen.shows(controller.get(), "Banque Alpha") })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
