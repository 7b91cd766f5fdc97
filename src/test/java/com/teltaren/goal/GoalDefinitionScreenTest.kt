package com.teltaren.goal

import app.goal.ui.formatPercent
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.home.GoalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The goal definition screen (a class of its own: Compose keeps the Koin of the first screen of a JVM). */
@RunWith(RobolectricTestRunner::class)
class GoalDefinitionScreenTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** With no goal yet, the user opens the goal definition: each breakdown's shares read as the server gives them. */
    @Test
    fun sharesReadAsTheBreakdownGivesThem() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val options = SignedInApp.call("GET", "/v2/savingsgoal/breakdown/options").getAsJsonArray("options").map { it.asJsonObject }
        val first = options.first()
        val vital = first.get("vital_expenses_percentage").asInt
        val leisure = first.get("leisure_expenses_percentage").asInt
        val activity = SignedInApp.open(GoalActivity::class.java, GoalActivity.createIntent(GlobalContext.get().get(), TrackingInfo("profile"), ""))
        val define = activity.getString(R.string.goal_define_button)
        assertTrue(Screen.settle { Screen.shows(activity, define) })
        Screen.click(activity, define)
        assertTrue(Screen.settle { Screen.shows(activity, "$vital/$leisure/${100 - vital - leisure}") })
        for (share in listOf(vital, leisure, 100 - vital - leisure)) assertTrue("$share%", Screen.shows(activity, "$share%"))
    }

    /** A breakdown card's share of 29 % reads 29 %, though 0.29 * 100 falls just below 29. */
    @Test
    fun shareReadsItsWholePercent() {
        assertEquals("29%", formatPercent(29.0 / 100))
    }
}
