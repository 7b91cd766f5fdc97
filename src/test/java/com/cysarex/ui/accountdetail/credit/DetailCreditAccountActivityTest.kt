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

    @Test
    fun loanAccountShowsItsRepaymentAndTerms() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        // The bank reports the savings account as a loan, with its details
        val loan = SignedInApp.serverAccount("savings").apply {
            addProperty("type", "loan")
            add("loan_details", JsonObject().apply {
                addProperty("next_payment_date", "2027-01-05"); addProperty("next_payment_amount", 250.0)
                addProperty("maturity_date", "2030-03-01"); addProperty("opening_date", "2020-03-01")
                addProperty("interest_rate", 3.5); addProperty("type", "mortgage"); addProperty("borrowed_capital", 10000.0)
                addProperty("repaid_capital", 4000.0); addProperty("remaining_capital", 6000.0); addProperty("total_estimated_interests", 900.0)
            })
        }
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
}
