package com.teltaren.goal

import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.home.GoalActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/** The goal's incomes list (a class of its own: Compose keeps the Koin of the first screen of a JVM). */
@RunWith(RobolectricTestRunner::class)
class GoalIncomesTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** From the goal screen the user opens the incomes: the list holds the month's incomes, not its expenses. */
    @Test
    fun incomesListHoldsIncomesOnly() {
        SignedInApp.start()
        SignedInApp.connectBank()
        // An income and an expense of the account are of today, under names of their own.
        val transactions = SignedInApp.records("transactions").values
        val updated = Instant.now().plusSeconds(1).truncatedTo(ChronoUnit.SECONDS).toString()
        for ((t, name) in listOf(transactions.first { it.get("amount").asDouble > 0 } to "Wage of the month",
                transactions.first { it.get("amount").asDouble < 0 } to "Grocer of the month")) {
            t.addProperty("date", LocalDate.now(ZoneOffset.UTC).toString())
            t.addProperty("description", name)
            t.addProperty("updated_at", updated)
        }
        SignedInApp.fetchAccounts()

        val activity = SignedInApp.open(GoalActivity::class.java, GoalActivity.createIntent(GlobalContext.get().get(), TrackingInfo("profile"), ""))
        val incomes = activity.getString(R.string.goal_incomes)
        assertTrue(Screen.settle { Screen.shows(activity, incomes) })
        Screen.click(activity, incomes)
        assertTrue(Screen.settle { Screen.shows(activity, "Wage of the month") })
        assertFalse(Screen.shows(activity, "Grocer of the month"))
    }
}
