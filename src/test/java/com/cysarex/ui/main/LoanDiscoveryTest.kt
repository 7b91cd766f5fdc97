/*
 * Builds MainActivity with Robolectric and opens the credit status for a user eligible to every
 * product. It waits for the discover text, clicks it, and checks that the next started intent
 * targets MainActivity with the main feature extra set to purchases.
 */
package com.cysarex.ui.main

import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import credit.Credit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoanDiscoveryTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Loan offer on the main screen: a user eligible to the credit line who taps "discover" is taken to the purchases tab. */
    @Test
    fun discoverOpensThePurchasesTab() {
        SignedInApp.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity.openCreditStatus(main, Credit.Eligibility.Eligible(cdp = true, cl = true, loans = true, date = "2026-12-01"))
        val discover = main.getString(R.string.modal_loan_discover)
        assertTrue(Screen.settle { Screen.shows(main, discover) })
        Screen.click(main, discover)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // The relaunch targets MainActivity itself, so this extra is what tells the purchases tab
        // apart.
        assertEquals("purchases", opened.getStringExtra("extra:main_feature"))
    }
}
