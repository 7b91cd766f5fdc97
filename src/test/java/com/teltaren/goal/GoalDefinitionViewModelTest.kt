package com.teltaren.goal

import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoalDefinitionViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Goal definition: the server's breakdowns are offered, and the chosen one is saved as the goal with its saving share of the income. */
    @Test
    fun chosenBreakdownIsSavedAsTheGoal() {
        SignedInApp.start()
        val definition = GlobalContext.get().get<GoalDefinitionViewModel>()
        definition.loadBudgets()
        assertTrue(SignedInApp.waitFor { definition.goalOptions().value.isNotEmpty() })
        val balanced = definition.goalOptions().value.first { it.name == "balanced" }
        assertEquals(10.0, balanced.thirdShare, 0.001)
        definition.selectOption(balanced.name, balanced.thirdShare)
        assertTrue(SignedInApp.waitFor { SignedInApp.user.col("goals")["current"] != null })
        assertEquals("balanced", SignedInApp.user.col("goals")["current"]!!.get("type").asString)
    }
}
