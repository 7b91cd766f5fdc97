package com.teltaren.credit.boost.congrats

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import app.res.PrimaryResourceIds
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.FundingRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.teltaren.credit.boost.congrats.error.ErrorPaymentViewModel
import com.teltaren.credit.boost.form.CreditFormViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The credit boost's payment outcome: the congrats screen lists the repayments, and the payment error's retry waits for the partner. */
@RunWith(RobolectricTestRunner::class)
class PaymentOutcomeTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** A loan of 300 that the user confirmed with the partner; the partner has not settled its payment yet. */
    private fun confirmedFunding(): Long {
        SignedInApp.connectBank()
        val form = CreditFormViewModel.FormUserData(firstName = "Jo", lastName = "Doe", birthDate = "1990-04-02", mail = SignedInApp.EMAIL)
        val id = runBlocking { GlobalContext.get().get<FundingRepository>().createFunding(form.toFundingCreateData()).first().getOrThrow() }.fundingId
        SignedInApp.call("PUT", "/v2/partners/floa/fundings/$id", """{"amount":300}""")
        return id
    }

    private fun serverFunding(id: Long): JsonObject = SignedInApp.user.col("fundings")["$id"]!!

    /** The partner splits the loan in six repayments: the congrats screen lists the sixth as a repayment. */
    @Test
    fun sixthRepaymentIsListed() {
        val app = SignedInApp.start()
        val id = confirmedFunding()
        synchronized(SignedInApp.server.state()) {
            serverFunding(id).add("payment_schedules", JsonArray().apply {
                for (rank in 1..6) add(JsonObject().apply {
                    addProperty("rank", rank); addProperty("amount", 50.0); addProperty("payment_date", "2027-0$rank-05")
                })
            })
            serverFunding(id).addProperty("status", "accepted")
        }
        val congrats = SignedInApp.open(CongratsActivity::class.java, CongratsActivity.createIntent(app, id))
        // The funding and six repayments: the list is scrolled to its last row, the sixth repayment
        val list = congrats.findViewById<RecyclerView>(PrimaryResourceIds.lottieItemList)!!
        assertTrue(Screen.settle { list.adapter?.itemCount == 7 })
        list.scrollToPosition(6)
        assertTrue(Screen.settle { Screen.shows(congrats, congrats.getString(R.string.repaymentTitle)) })
    }

    /** The payment failed and the user retries; the partner accepts it eight seconds later: the congrats screen follows. */
    @Test
    fun retryWaitsForThePartnerToAccept() {
        SignedInApp.start()
        val id = confirmedFunding()
        val model = GlobalContext.get().get<ErrorPaymentViewModel> { parametersOf(id, ErrorPaymentViewModel.ErrorType.FAILED) }
        val start = SystemClock.uptimeMillis()
        model.handleErrorType(ErrorPaymentViewModel.ErrorType.FAILED)
        assertTrue(SignedInApp.waitFor { SystemClock.uptimeMillis() - start >= 8_000 })
        synchronized(SignedInApp.server.state()) { serverFunding(id).addProperty("status", "accepted") }
        assertTrue(SignedInApp.waitFor(30_000) { model.getNavigation().value != null })
        assertEquals(ErrorPaymentViewModel.Event.Congrats(id), model.getNavigation().value?.getPath())
    }
}
