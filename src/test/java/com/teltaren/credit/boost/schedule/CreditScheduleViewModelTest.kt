package com.teltaren.credit.boost.schedule

import com.cysarex.SignedInApp
import app.billing.CurrencyProvider
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.Effect
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.FundingType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import money.Amount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Loan repayment: the schedule of a funding is shown for each delivery option, and borrowing confirms the funding. */
@RunWith(RobolectricTestRunner::class)
class CreditScheduleViewModelTest {
    private val form = CreditFormViewModel.FormUserData(firstName = "Jo", lastName = "Doe", birthDate = "1990-04-02", mail = SignedInApp.EMAIL)

    @After
    fun stopApp() = SignedInApp.stop()

    /** Signs in with a bank, asks the partner for a funding and opens its schedule for 300 of 500; returns the funding's id and the loaded view model. */
    private fun schedule(): Pair<Long, CreditScheduleViewModel> {
        SignedInApp.start()
        SignedInApp.connectBank()
        val koin = GlobalContext.get()
        val funding = runBlocking { koin.get<FundingRepository>().createFunding(form.toFundingCreateData()).first().getOrThrow() }
        val eur = koin.get<CurrencyProvider>().defaultCurrency()
        val model = koin.get<CreditScheduleViewModel> {
            parametersOf(Amount(300.0, eur), Amount(500.0, eur), funding.fundingId, form, 0, TrackingInfo(from = "test"))
        }
        assertTrue(SignedInApp.waitFor { model.getState().value!!.let { it.scheduleStandard.isNotEmpty() && it.scheduleExpress.isNotEmpty() } })
        return funding.fundingId to model
    }

    @Test
    fun borrowingConfirmsTheFunding() {
        val (fundingId, model) = schedule()
        val state = model.getState().value!!
        // Express delivery costs 5, standard nothing (the partner's schedule answers).
        assertTrue(state.expressFees, state.expressFees.contains("5.00"))
        assertTrue(state.feesStandard, state.feesStandard.contains("0.00"))
        model.selectFundingType(FundingType.STANDARD)
        model.setCguAccepted(true)
        assertTrue(model.getState().value!!.isBorrowEnabled)
        model.borrow()
        assertTrue(SignedInApp.waitFor { model.getNavigation().value?.getPath() is Effect.Summary })
        assertEquals(FundingType.STANDARD, (model.getNavigation().value?.getPath() as Effect.Summary).fundingType)
        val saved = SignedInApp.records("fundings")[fundingId.toString()]!!
        assertEquals("confirmed" to 300.0, saved.get("status").asString to saved.get("amount").asDouble)
    }

    /** A confirmation that cannot reach the server is reported to the user, not dropped. */
    @Test
    fun aFailedConfirmationIsReported() {
        val (_, model) = schedule()
        model.selectFundingType(FundingType.STANDARD)
        model.setCguAccepted(true)
        SignedInApp.stopServer()
        model.borrow()
        // The loan stays unconfirmed, and the user is told so (no summary opens).
        assertTrue("told", SignedInApp.waitFor { model.getNavigation().value != null })
        assertFalse(model.getNavigation().value!!.getPath() is Effect.Summary)
    }
}
