package com.teltaren.goal

import com.cysarex.SignedInApp
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CustomGoalCreationViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun serverGoal() = SignedInApp.user.col("goals")["current"]

    /** The user sets a custom goal: it is saved on the server, and the goal screen loads it and computes its gauge. */
    @Test
    fun customGoalIsSavedAndShownOnGoalScreen() {
        SignedInApp.start()
        val koin = GlobalContext.get()
        val creation = koin.get<CustomGoalCreationViewModel>()
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val saved = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { creation.events.first() }
        creation.saveGoal("custom", "300")
        assertTrue(SignedInApp.waitFor { saved.isCompleted })
        assertEquals(CustomGoalCreationViewModel.UiEvent.GoalSaved, saved.getCompleted())
        assertEquals("custom", serverGoal()!!.get("type").asString)
        assertEquals(300.0, serverGoal()!!.get("monthly_amount").asDouble, 0.001)

        val goal = koin.get<GoalViewModel> { parametersOf("goal", null) }
        goal.refreshAll()
        assertTrue(SignedInApp.waitFor { goal.goalDataFlow.value.goalType == "custom" })
        // No income yet: the gauge is empty rather than divided by zero.
        assertEquals(0.0, goal.gaugeProgressFlow.value, 0.0)
    }

    /** An amount that is not a number, or that the server refuses, shows the error and saves no goal. */
    @Test
    fun invalidAmountShowsErrorAndSavesNothing() {
        SignedInApp.start()
        val creation = GlobalContext.get().get<CustomGoalCreationViewModel>()
        creation.saveGoal("custom", "3OO")
        assertTrue(SignedInApp.waitFor { ShadowToast.shownToastCount() == 1 })
        creation.saveGoal("custom", "-20")
        assertTrue(SignedInApp.waitFor { ShadowToast.shownToastCount() == 2 })
        assertEquals("Goal save error", ShadowToast.getTextOfLatestToast())
        assertTrue(serverGoal() == null)
    }
}
