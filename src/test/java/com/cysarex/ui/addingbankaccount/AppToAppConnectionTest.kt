package com.cysarex.ui.addingbankaccount

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.cysarex.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A bank that asks the user to confirm in its app (fluid app-to-app): the connection screen opens the fluid screen,
 * which sends the user to the bank's address; the bank's app comes back through the app's return link, which the
 * system hands to the running fluid screen, and the connection finishes.
 */
@RunWith(RobolectricTestRunner::class)
class AppToAppConnectionTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun theBankAppsReturnLinkFinishesTheConnection() {
        val app = SignedInApp.start()
        SignedInApp.fetchBanks()
        // Bank 6 (Banco Zeta) asks for app-to-app
        val adding = Robolectric.buildActivity(AddingBankAccountActivity::class.java,
            newConnectionIntent(app, 6, "Banco Zeta", "1234")).setup()
        val started = mutableListOf<Intent>()
        assertTrue(waitFor(20_000) {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == AppToAppFluidActivity::class.java.name }
        })
        val fluidIntent = started.first { it.component?.className == AppToAppFluidActivity::class.java.name }
        val fluid = Robolectric.buildActivity(AppToAppFluidActivity::class.java, fluidIntent).setup()
        adding.pause().stop()
        assertTrue("bank", waitFor { Screen.shows(fluid.get(), "Banco Zeta") })

        // After its countdown the screen opens the bank's address, which names the app's return link
        assertTrue("redirect", Screen.settle { shadowOf(fluid.get()).peekNextStartedActivity() != null })
        val bankAddress = shadowOf(fluid.get()).nextStartedActivity.data!!
        val returnLink = Uri.parse(bankAddress.getQueryParameter("redirect_uri"))

        // The bank's app opens the return link; the system finds the fluid screen for it, running in its own task
        val back = Intent(Intent.ACTION_VIEW, returnLink).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(back, 0)!!.activityInfo
        assertEquals(AppToAppFluidActivity::class.java.name, target.name)
        assertTrue(target.exported)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode)
        fluid.newIntent(back)
        assertTrue("closed", Screen.settle { fluid.get().isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(fluid.get()).resultCode)

        val item = SignedInApp.records("items").values.single()
        assertEquals(0, item.get("status").asInt)
        assertEquals(2, SignedInApp.records("accounts").values.count { it.getAsJsonObject("item").get("id").asLong == item.get("id").asLong })

        // Back in front, the connection screen follows the finished connection to the main screen
        adding.restart().resume()
        assertTrue("main", waitFor(20_000) {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == MainActivity::class.java.name }
        })
        assertEquals("comeFrom:addingAccountSuccess",
            started.first { it.component?.className == MainActivity::class.java.name }.getStringExtra("comeFrom:addingAccount"))
    }
}
