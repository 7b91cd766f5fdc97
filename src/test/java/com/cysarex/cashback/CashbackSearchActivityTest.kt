package com.cysarex.cashback

import android.content.Intent
import android.view.View
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.cashback.activity.CashbackSearchActivity
import com.cysarex.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CashbackSearchActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Merchant search: the purchases tab, selected through the bottom navigation, shows its search item, which opens the search. */
    @Test
    fun purchasesTabSearchItemOpensTheSearch() {
        val app = SignedInApp.start()
        val main = SignedInApp.open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.bottom_nav_purchases
        assertTrue(SignedInApp.waitFor { Screen.barAction(main, R.id.menu_search) != null })
        // What the main screen started as it opened (its consent wall) is passed over
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        Screen.barAction(main, R.id.menu_search)!!.performClick()
        assertEquals(CashbackSearchActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    /** Merchant search: when the merchants cannot be loaded, the screen shows its error row with a retry button. */
    @Test
    fun aFailedLoadShowsTheRetryRow() {
        val app = SignedInApp.start()
        SignedInApp.stopServer()
        val screen = Robolectric.buildActivity(CashbackSearchActivity::class.java, CashbackSearchActivity.newIntent(app)).setup().get()
        assertTrue(SignedInApp.waitFor(30_000) { screen.findViewById<View>(R.id.button)?.isShown == true })
    }
}
