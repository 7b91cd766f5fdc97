package credit

import credit.Credit.Offer
import credit.Credit.State
import org.junit.Assert.assertEquals
import org.junit.Test

/** The credit offer shown on a debit: which product covers its amount, given the user's eligibility. */
class CreditTest {

    private fun credit(cl: State, cdp: State) = Credit(
        Credit.CreditLine.createDefault().apply { status = cl },
        Credit.CoupDePouce.createDefault().apply { status = cdp },
        Credit.Loans.createDefault()
    )

    @Test
    fun debitAmountChoosesTheOffer() {
        val both = credit(State.OPEN, State.ELIGIBLE)
        val boostOnly = credit(State.REJECT, State.ELIGIBLE)
        val none = credit(State.REJECT, State.REJECT)
        // Income and small debits get no offer.
        assertEquals(Offer.NOT_ELIGIBLE, both.resolveCreditType(250.0))
        assertEquals(Offer.NOT_ELIGIBLE, both.resolveCreditType(-50.0))
        // 100 to 400: the credit line first, then the boost, else the partner bank.
        assertEquals(Offer.CREDIT_CL, both.resolveCreditType(-250.0))
        assertEquals(Offer.CREDIT_CDP, boostOnly.resolveCreditType(-250.0))
        assertEquals(Offer.CREDIT_CETELEM, none.resolveCreditType(-250.0))
        // Above 400 the boost no longer covers it; above 3000 only the partner bank does.
        assertEquals(Offer.CREDIT_CL, both.resolveCreditType(-1000.0))
        assertEquals(Offer.CREDIT_CETELEM, boostOnly.resolveCreditType(-1000.0))
        assertEquals(Offer.CREDIT_CETELEM, both.resolveCreditType(-5000.0))
    }
}
