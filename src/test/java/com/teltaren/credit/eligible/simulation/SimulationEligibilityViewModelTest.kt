package com.teltaren.credit.eligible.simulation

import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Eligibility: a user eligible to the boost and the credit line simulates an amount; the server's terms are shown and the credit line fits. */
@RunWith(RobolectricTestRunner::class)
class SimulationEligibilityViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun creditLineAmountIsSimulated() {
        SignedInApp.start()
        // As the screen asks for it: boost, credit line, loans
        val model = GlobalContext.get().get<SimulationEligibilityViewModel> { parametersOf(true, true, false, TrackingInfo(from = "test")) }
        model.updateAmount("1000")
        assertTrue(SignedInApp.waitFor { model.isAmountValid.value })
        // Beyond the boost, within the credit line: the repayment step, then the credit line's context
        assertFalse(model.isLowBothFlags() || model.isImmediateAllowed() || model.isFundingMode())
        assertTrue(model.isInCreditLineRange())
        model.selectOption(model.options.value.first { it.value == "12x" })
        assertTrue(SignedInApp.waitFor { model.simulation.value != null })
        assertEquals(1000.0, model.simulation.value!!.amount, 0.0)
        assertEquals(21.9, model.simulation.value!!.taeg, 0.0)
    }

    @Test
    fun smallAmountNeedsTheBoostOrTheLine() {
        SignedInApp.start()
        val loansOnly = GlobalContext.get().get<SimulationEligibilityViewModel> { parametersOf(false, false, true, TrackingInfo(from = "test")) }
        loansOnly.updateAmount("300")
        assertTrue(SignedInApp.waitFor { loansOnly.amountText.value.isNotEmpty() })
        assertFalse(loansOnly.isAmountValid.value)
        loansOnly.updateAmount("1500")
        assertTrue(SignedInApp.waitFor { loansOnly.isAmountValid.value })
    }
}
