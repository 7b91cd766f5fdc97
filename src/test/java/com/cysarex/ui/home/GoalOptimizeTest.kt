package com.cysarex.ui.home

import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The optimise tab of the goal screen (a class of its own: Compose keeps the Koin of the first screen of a JVM). */
@RunWith(RobolectricTestRunner::class)
class GoalOptimizeTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Opened from a home recommendation (host "optimize"), the goal screen shows its optimise tab first. */
    @Test
    fun optimizeEntryOpensOptimizeTab() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val koin = GlobalContext.get()
        val activity = SignedInApp.open(GoalActivity::class.java, GoalActivity.createIntent(koin.get(), TrackingInfo("home"), "optimize"))
        // With no investor profile yet, the optimise tab opens the questionnaire.
        var started: android.content.Intent? = null
        val shown = Screen.settle { started = started ?: org.robolectric.Shadows.shadowOf(activity).nextStartedActivity; started != null }
        assertTrue(shown)
        assertEquals(com.cysarex.webview.webview.BkWebViewActivity::class.java.name, started!!.component?.className)
    }
}
