package com.cysarex.ui.home

import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.goal.GoalViewModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The host passed to GoalActivity (a class of its own: Compose keeps the Koin of the first screen of a JVM). */
@RunWith(RobolectricTestRunner::class)
class GoalActivityHostTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Opened with the profile host and no deep link, the goal screen keeps that host and sends no view event. */
    @Test
    fun profileHostSendsNoViewEvent() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        SignedInApp.call("PUT", "/v2/savingsgoal/spending/breakdown", """{"type":"custom","monthly_amount":300}""")
        val activity = SignedInApp.open(GoalActivity::class.java, GoalActivity.createIntent(GlobalContext.get().get(), TrackingInfo("profile"), "profile"))
        val goal = activity.viewModelStore.let { store -> store.keys().map { store[it] } }.filterIsInstance<GoalViewModel>().single()
        assertTrue(Screen.settle { goal.goalDataFlow.value.goalType == "custom" })
        // The history tap sends its own event after the gauge's view event would have gone.
        Screen.click(activity, activity.getString(R.string.goal_history))
        val events = SignedInApp.user.col("events").values
        assertTrue(SignedInApp.waitFor { events.any { it.get("event_id").asString == "goal history" } })
        assertTrue(events.none { it.get("event_id").asString == "view objective" })
    }
}
