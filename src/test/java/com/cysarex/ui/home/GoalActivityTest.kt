/*
 * Two tests put a goal on the server with a PUT, then check what the goal screens' view models
 * load and save, reading the stored goal back with serverGoal. The first opens GoalActivity with
 * the profile tracking info and an empty host. It waits for the title and for the custom goal in
 * its GoalViewModel, taps history to reach the saving graph, then saves 450 through a
 * GoalUpdateViewModel from Koin. The second drives a GoalEditIncomesViewModel alone: it loads,
 * saves 2500 as the income and checks the type stays balanced.
 */
package com.cysarex.ui.home

import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.goal.GoalEditIncomesViewModel
import com.teltaren.goal.GoalUpdateViewModel
import com.teltaren.goal.GoalViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoalActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Called anew after each save, so it reads the server's latest write.
     */
    private fun serverGoal() = SignedInApp.user.col("goals")["current"]

    /** The user follows a goal from the profile: the goal screen shows it and its saving graph; changing it saves the new amount. */
    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun goalIsShownAndUpdated() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        SignedInApp.call("PUT", "/v2/savingsgoal/spending/breakdown", """{"type":"custom","monthly_amount":300}""")
        val koin = GlobalContext.get()
        val activity = SignedInApp.open(GoalActivity::class.java, GoalActivity.createIntent(koin.get(), TrackingInfo("profile"), ""))
        val title = activity.getString(R.string.goal_screen_title)
        assertTrue(Screen.settle { Screen.shows(activity, title) })
        // The goal screen's view model has the user's goal.
        val goal = activity.viewModelStore.let { store -> store.keys().map { store[it] } }.filterIsInstance<GoalViewModel>().single()
        // Custom is the type the PUT above stored.
        assertTrue(Screen.settle { goal.goalDataFlow.value.goalType == "custom" })
        // The history opens the saving graph.
        Screen.click(activity, activity.getString(R.string.goal_history))
        assertTrue(Screen.settle { Screen.shows(activity, activity.getString(R.string.saving_graph_title)) })

        val update = koin.get<GoalUpdateViewModel>()
        // UNDISPATCHED runs the block up to its first suspension at once, so saveState is being
        // collected before saveGoal is called.
        val saved = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) {
            update.saveState.first { it == GoalUpdateViewModel.SaveState.Saved }
        }
        update.saveGoal("custom", "450")
        // The deferred completes only once a Saved state was seen.
        assertTrue(SignedInApp.waitFor { saved.isCompleted })
        assertEquals("custom", serverGoal()!!.get("type").asString)
        // The amount passed as the string 450 comes back as the number 450.0, compared within
        // 0.001.
        assertEquals(450.0, serverGoal()!!.get("monthly_amount").asDouble, 0.001)
    }

    /** The user edits the incomes of a goal of an offered type: the goal is saved again with these incomes. */
    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun editedIncomesAreSavedWithGoal() {
        SignedInApp.start()
        // Only a goal of an offered type is needed here, so no bank is connected.
        SignedInApp.call("PUT", "/v2/savingsgoal/spending/breakdown", """{"type":"balanced","monthly_income":1000}""")
        val incomes = GlobalContext.get().get<GoalEditIncomesViewModel>()
        val loaded = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) {
            incomes.events.first { it == GoalEditIncomesViewModel.Event.Success }
        }
        // The Success collector is already listening when this call starts the load.
        incomes.observeUiState()
        assertTrue(SignedInApp.waitFor { loaded.isCompleted })
        val saved = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) {
            incomes.events.first { it == GoalEditIncomesViewModel.Event.GoalSaved }
        }
        incomes.saveCustomAmount("2500")
        assertTrue(SignedInApp.waitFor { saved.isCompleted })
        assertEquals(2500.0, serverGoal()!!.get("monthly_income").asDouble, 0.001)
        // Saving the incomes keeps the goal's type.
        assertEquals("balanced", serverGoal()!!.get("type").asString)
        assertTrue(SignedInApp.waitFor { incomes.customAmount.value == "2500" })
    }
}
