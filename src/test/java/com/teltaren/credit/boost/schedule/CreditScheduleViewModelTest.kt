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

    @Test
    fun borrowingConfirmsTheFunding() {
        SignedInApp.start()
        SignedInApp.connectBank()
        val koin = GlobalContext.get()
        val funding = runBlocking { koin.get<FundingRepository>().createFunding(form.toFundingCreateData()).first().getOrThrow() }
        val eur = koin.get<CurrencyProvider>().defaultCurrency()
        val model = koin.get<CreditScheduleViewModel> {
            parametersOf(Amount(300.0, eur), Amount(500.0, eur), funding.fundingId, form, 0, TrackingInfo(from = "test"))
        }
        assertTrue(SignedInApp.waitFor { model.getState().value!!.let { it.scheduleStandard.isNotEmpty() && it.scheduleExpress.isNotEmpty() } })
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
        val saved = SignedInApp.records("fundings")[funding.fundingId.toString()]!!
        assertEquals("confirmed" to 300.0, saved.get("status").asString to saved.get("amount").asDouble)
    }
}
