package dashboard

import com.cysarex.SignedInApp
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The onboarding's offers (UserService, as the app's Koin gives it) on the synced data of a connected bank. */
@RunWith(RobolectricTestRunner::class)
class UserServiceTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** A 35,000 loan and, among the last month's uncategorised payments, a lender's instalment: grouping the loans is offered. */
    @Test
    fun loanAndLenderPaymentOfferToGroupTheLoans() {
        SignedInApp.start()
        SignedInApp.connectBank(1)
        synchronized(SignedInApp.server.state()) {
            SignedInApp.serverAccount("savings").apply { addProperty("type", "loan"); addProperty("balance", 35000.0) }
            val checking = SignedInApp.serverAccount("checking").get("id").asLong
            SignedInApp.user.col("transactions").values
                .filter { it.getAsJsonObject("account").get("id").asLong == checking && it.get("amount").asDouble < 0 }
                .maxBy { it.get("date").asString }
                .apply {
                    addProperty("description", "PRLV SEPA CETELEM ECHEANCE PRET")
                    add("category", JsonObject().apply { addProperty("id", 1) })
                }
        }
        SignedInApp.fetchAccounts()
        val state = runBlocking {
            withTimeout(30_000) { GlobalContext.get().get<UserService>().observeOnBoardingState().first { it is OnBoardingState.Synced } }
        } as OnBoardingState.Synced
        assertTrue(state.canGroupLoans)
    }
}
