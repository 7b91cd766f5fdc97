package com.cysarex.cashback

import android.view.View
import com.cysarex.R
import com.cysarex.SignedInApp
import com.cysarex.cashback.activity.CashbackSearchActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashbackSearchActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Merchant search: when the merchants cannot be loaded, the screen shows its error row with a retry button. */
    @Test
    fun aFailedLoadShowsTheRetryRow() {
        val app = SignedInApp.start()
        SignedInApp.stopServer()
        val screen = Robolectric.buildActivity(CashbackSearchActivity::class.java, CashbackSearchActivity.newIntent(app)).setup().get()
        assertTrue(SignedInApp.waitFor(30_000) { screen.findViewById<View>(R.id.button)?.isShown == true })
    }
}
