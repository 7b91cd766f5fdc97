package com.cysarex.ui.accountdetail.credit

import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** Credit account detail: a loan account synced from the bank shows its next debit, and its terms on the details tab. */
@RunWith(RobolectricTestRunner::class)
class DetailCreditAccountActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The server's [type] account, which the bank reports as a loan at [rate] percent, with its details. */
    private fun loanAccount(type: String, rate: Double) = SignedInApp.serverAccount(type).apply {
        addProperty("type", "loan")
        add("loan_details", JsonObject().apply {
            addProperty("next_payment_date", "2027-01-05"); addProperty("next_payment_amount", 250.0)
            addProperty("maturity_date", "2030-03-01"); addProperty("opening_date", "2020-03-01")
            addProperty("interest_rate", rate); addProperty("type", "mortgage"); addProperty("borrowed_capital", 10000.0)
            addProperty("repaid_capital", 4000.0); addProperty("remaining_capital", 6000.0); addProperty("total_estimated_interests", 900.0)
        })
    }

    @Test
    fun loanAccountShowsItsRepaymentAndTerms() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        // The bank reports the savings account as a loan, with its details
        val loan = loanAccount("savings", 3.5)
        SignedInApp.fetchAccounts()
        // Frames come only as Screen.settle moves the clock on
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(DetailCreditAccountActivity::class.java,
            DetailCreditAccountActivity.createIntent(app, loan.get("id").asLong)).setup().get()
        // Monitoring tab first: the next debit's date
        assertTrue(Screen.texts(activity).toString(), Screen.settle { Screen.shows(activity, "05/01/2027") })
        Screen.click(activity, app.getString(R.string.detail_credit_account_tab_details))
        assertTrue(Screen.texts(activity).toString(), Screen.settle { Screen.shows(activity, "3.5%") && Screen.shows(activity, "01/03/20") })
        // Ten years from opening to maturity
        assertTrue(Screen.shows(activity, "10 " + app.getString(R.string.detail_account_credit_amount_end_years)))
    }

    /** Two loans' screens open at once: back on the first, its details tab shows its own rate, not the second's. */
    @Test
    fun eachOpenLoanScreenShowsItsOwnTerms() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val first = loanAccount("savings", 3.5)
        val second = loanAccount("checking", 4.25)
        SignedInApp.fetchAccounts()
        val details = app.getString(R.string.detail_credit_account_tab_details)
        val open = { account: JsonObject ->
            ShadowChoreographer.setPaused(true)
            SignedInApp.open(DetailCreditAccountActivity::class.java, DetailCreditAccountActivity.createIntent(app, account.get("id").asLong))
                .also { assertTrue(Screen.settle { Screen.shows(it, "05/01/2027") }) }
        }
        val firstScreen = open(first)
        val secondScreen = open(second)
        Screen.click(secondScreen, details)
        assertTrue(Screen.texts(secondScreen).toString(), Screen.settle { Screen.shows(secondScreen, "4.25%") })
        Screen.click(firstScreen, details)
        assertTrue(Screen.texts(firstScreen).toString(), Screen.settle { Screen.shows(firstScreen, "3.5%") })
    }
}
