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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The optimise tab of the goal screen (a class of its own: Compose keeps the Koin of the first screen of a JVM). */
@RunWith(RobolectricTestRunner::class)
class GoalOptimizeTest {

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Opens [activity] through its lifecycle; it is closed after the test, so that its composition ends with the app. */
    private fun <T : android.app.Activity> open(activity: Class<T>, intent: android.content.Intent): T =
        Robolectric.buildActivity(activity, intent).also { opened += it }.setup().get()

    @After
    fun stopApp() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        SignedInApp.stop()
    }

    /** Opened from a home recommendation (host "optimize"), the goal screen shows its optimise tab first. */
    @Test
    fun optimizeEntryOpensOptimizeTab() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val koin = GlobalContext.get()
        val activity = open(GoalActivity::class.java, GoalActivity.createIntent(koin.get(), TrackingInfo("home"), "optimize"))
        // With no investor profile yet, the optimise tab opens the questionnaire.
        var started: android.content.Intent? = null
        val shown = Screen.settle { started = started ?: org.robolectric.Shadows.shadowOf(activity).nextStartedActivity; started != null }
        assertTrue(shown)
        assertEquals(com.cysarex.webview.webview.BkWebViewActivity::class.java.name, started!!.component?.className)
    }
}
