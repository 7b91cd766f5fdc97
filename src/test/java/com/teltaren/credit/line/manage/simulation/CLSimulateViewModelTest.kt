package com.teltaren.credit.line.manage.simulation

import com.cysarex.SignedInApp
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import com.cysarex.data.repository.tracking.TrackingInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Credit line management: a withdrawal from a running credit line is simulated by the server, and its schedule shown. */
@RunWith(RobolectricTestRunner::class)
class CLSimulateViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun model(available: Double): CLSimulateViewModel {
        SignedInApp.start(signIn = false)
        return GlobalContext.get().get<CLSimulateViewModel> { parametersOf("cl-1", TrackingInfo(from = "test"), available) }
    }

    @Test
    fun withdrawalIsSimulated() {
        val model = model(1000.0)
        SignedInApp.signIn(SignedInApp.EMAIL)
        // The user's running credit line, which the simulation is made on
        SignedInApp.user.col("credit_lines")["cl-1"] = JsonObject().apply { addProperty("id", "cl-1"); addProperty("status", "OPEN") }
        model.initialize()
        model.updateAmount(600)
        model.selectRepayment(model.repaymentItems().first { it.value == "12x" })
        model.simulate()
        assertTrue(SignedInApp.waitFor { model.simulationResult().value != null })
        val result = model.simulationResult().value!!.getOrThrow()
        // The server's offer: 21.9% a year over 12 months.
        assertEquals(600.0, result.amount, 0.0)
        assertEquals(56.13, result.nextMonthlyAmount, 0.001)
        assertEquals(21.9, result.taeg, 0.0)
        // Over the count chosen: four months
        model.selectRepayment(model.repaymentItems().first { it.value == "4x" })
        model.simulate()
        assertTrue(SignedInApp.waitFor { model.simulationResult().value?.getOrNull()?.let { it !== result } == true })
        assertEquals(156.91, model.simulationResult().value!!.getOrThrow().nextMonthlyAmount, 0.001)
    }

    @Test
    fun repaymentCountsFollowTheAmount() {
        val model = model(3000.0)
        fun enabled(amount: Int): List<String> {
            model.updateAmount(amount)
            return model.repaymentItems().filter { it.isEnable }.map { it.value }.sorted()
        }
        // Below 500 only 4x, 5x, 10x and 20x, each instalment at least 15.
        assertEquals(listOf("4x"), enabled(60))
        assertEquals(emptyList<String>(), enabled(59))
        assertEquals(listOf("10x", "20x", "4x", "5x"), enabled(499))
        // From 500 every count whose instalment is at least 15.
        assertEquals(listOf("10x", "12x", "18x", "20x", "24x", "4x", "5x", "6x"), enabled(500))
        // The opening amount is the whole available amount, and the first eligible count is chosen.
        model.initialize()
        assertEquals(3000.0, model.amount(), 0.0)
        assertEquals(1, model.repaymentItems().count { it.isSelect })
    }
}
