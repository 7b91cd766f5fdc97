package com.teltaren.credit.boost.result

import com.cysarex.SignedInApp
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.boost.form.CreditFormViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Credit boost: the filled form asks the partner for a funding, and the user is shown the amount they may borrow. */
@RunWith(RobolectricTestRunner::class)
class CreditResultViewModelTest {
    private val form = CreditFormViewModel.FormUserData(
        firstName = "Jo", lastName = "Doe", gender = "M", birthDate = "1990-04-02", mail = SignedInApp.EMAIL
    )

    @After
    fun stopApp() = SignedInApp.stop()

    private fun resultFor(withBank: Boolean): CreditResultViewModel {
        SignedInApp.start()
        if (withBank) SignedInApp.connectBank()
        val model = GlobalContext.get().get<CreditResultViewModel> { parametersOf(form, TrackingInfo(from = "test"), true) }
        assertTrue(SignedInApp.waitFor {
            model.getState().value?.amount != null || model.getNavigation().value?.getPath() is CreditResultViewModel.ViewEvent.Reject
        })
        return model
    }

    @Test
    fun fundingIsCreatedAndItsAmountShown() {
        val model = resultFor(withBank = true)
        val fundings = SignedInApp.user.col("fundings").values
        assertEquals(1, fundings.size)
        assertEquals("Jo", fundings.first().getAsJsonObject("client").get("first_name").asString)
        // The partner's answer: 20% of the monthly income, at most 500.
        assertTrue(model.getState().value?.amount, model.getState().value?.amount!!.contains("500"))
    }

    @Test
    fun partnerRefusalShowsTheRejection() {
        // No bank, no income: the partner answers 403 not_eligible, a refusal with an error code.
        val model = resultFor(withBank = false)
        assertTrue(model.getNavigation().value?.getPath() is CreditResultViewModel.ViewEvent.Reject)
        assertEquals(null, model.getState().value?.amount)
    }
}
