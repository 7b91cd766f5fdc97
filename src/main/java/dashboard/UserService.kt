/*
 * Builds the dashboard onboarding state by merging four repository streams: linked status, credit
 * result, the month's transactions and the user's accounts. Until accounts are linked it emits
 * NotSynced. After that, each emission reruns threshold checks over accounts and transactions and
 * packs the results into Synced. The loan checks share filterLoans, which keeps accounts of type
 * LOAN.
 */
package dashboard

import app.transactions.Transaction
import com.cysarex.data.entity.AccountType
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.repository.OnBoardingRepository
import credit.Credit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlin.math.abs

class UserService(
    private val onBoardingRepository: OnBoardingRepository
) {

    fun observeOnBoardingState(): Flow<OnBoardingState> {
        // combine waits until each of the four flows has emitted once, then recomputes with the
        // latest values whenever any of them emits.
        return combine(
            onBoardingRepository.observeAccountsLinked(),
            onBoardingRepository.observeCredit(),
            onBoardingRepository.observeMonthlyTransactions(),
            onBoardingRepository.observeRecentTransactions()
        ) { accountsLinked, creditResult, monthlyTransactions, recentTransactions ->
            if (!accountsLinked) {
                OnBoardingState.NotSynced
            } else {
                // A failed credit fetch falls back to the default credit, but eligibility below is
                // mapped from the raw null, so it becomes CDP.
                val credit = creditResult.getOrNull() ?: Credit.createDefault()
                val creditLineAvailable = evaluateCreditLine(recentTransactions, monthlyTransactions)

                val hasLargeOverdraftFees = hasLargeOverdraftFees(monthlyTransactions)
                val hasMultipleLoansTotalExceeds = hasMultipleLoansOverLimit(recentTransactions)
                val hasLargeBankFees = hasLargeBankFees(monthlyTransactions)
                val isFinancialAccountEnabled = isFirstTransactionFlagged(recentTransactions)

                val data = OnBoardingCreditData(
                    credit = credit,
                    isCreditLiveScoring = onBoardingRepository.isLiveScoringEnabled(),
                    onBoardingEligibility = mapCreditLineType(creditResult.getOrNull())
                )
                // These repository calls sit inside the combine block, so they run again on every
                // emission.
                val findBestEnergyOffer = onBoardingRepository.findBestEnergyOffer()

                OnBoardingState.Synced(
                    accounts = recentTransactions,
                    canGroupLoans = creditLineAvailable,
                    canSaveHouseInsurance = hasLargeOverdraftFees,
                    canNegociateBorrowInsurance = hasMultipleLoansTotalExceeds,
                    canSaveInternet = hasLargeBankFees,
                    isBankInTop10 = isFinancialAccountEnabled,
                    onBoardingCreditData = data,
                    transactionOptimizable = findBestEnergyOffer,
                    nbLoan = countLoans(recentTransactions),
                    monthlyLoanPayment = sumLoanBalances(recentTransactions)
                )
            }
        }
    }

    /**
     * True only when loan balances exceed 30000, life insurance or savings are under 1000, and
     * there are three or more loans or a lender payment this month. Example: two loans totalling
     * 35000, one lender payment, savings 500 gives true.
     */
    private fun evaluateCreditLine(
        recentTransactions: List<AccountWithBank>,
        monthlyTransactions: List<Transaction>
    ): Boolean {
        val exceedsLoanTotal = exceedsLoanTotal(recentTransactions)
        val hasFewLoans = filterLoans(recentTransactions).size < 3
        val hasPaidLoan = monthlyTransactions.any { LoanLenderKeywords.matches(it.description) }
        val lowLifeInsurance = recentTransactions
            .firstOrNull { it.category == AccountType.LIFE_INSURANCE }
        // With no life-insurance account the amount counts as 0, so it is low. Only the first such
        // account is checked.
        val hasLowLifeInsurance = (lowLifeInsurance?.amount ?: 0.0) < 1000
        val lowSavings = recentTransactions
            .filter { it.category == AccountType.SAVINGS }
            .sumOf { it.amount }
        val hasLowSavings = lowSavings < 1000

        return !(hasFewLoans && !hasPaidLoan) && exceedsLoanTotal && (hasLowLifeInsurance || hasLowSavings)
    }

    /**
     * Needs at least two loan accounts and a total above 30000. For example, two loans of 16000
     * pass, but one loan of 50000 does not.
     */
    private fun hasMultipleLoansOverLimit(monthlyTransactions: List<AccountWithBank>): Boolean {
        val exceedsLoanTotal = exceedsLoanTotal(monthlyTransactions)
        return filterLoans(monthlyTransactions).size > 1 && exceedsLoanTotal
    }

    /**
     * Sign is ignored, so a category 246 amount of -25 counts, while exactly 20 does not.
     */
    private fun hasLargeOverdraftFees(recentTransactions: List<Transaction>): Boolean {
        return recentTransactions
            .filter { it.category.id == 246L }
            .any { abs(it.amountValue) > 20 }
    }

    /**
     * This is the same test for categories 180 or 277 with a threshold of 27.
     */
    private fun hasLargeBankFees(recentTransactions: List<Transaction>): Boolean {
        return recentTransactions
            .filter { it.category.id == 180L || it.category.id == 277L }
            .any { abs(it.amountValue) > 27 }
    }

    /**
     * The comparison is strict, so loans summing to exactly 30000 fail.
     */
    private fun exceedsLoanTotal(monthlyTransactions: List<AccountWithBank>): Boolean {
        return filterLoans(monthlyTransactions)
            .sumOf { it.amount } > 30000
    }

    private fun filterLoans(recentTransactions: List<AccountWithBank>): List<AccountWithBank> {
        return recentTransactions.filter { it.category == AccountType.LOAN }
    }

    private fun sumLoanBalances(monthlyTransactions: List<AccountWithBank>): Double {
        // Loans with no details or no next payment amount add nothing. With no loans the sum is
        // 0.0.
        return filterLoans(monthlyTransactions).mapNotNull { it.account.loanDetails?.nextPaymentAmount }.sum()
    }

    private fun countLoans(monthlyTransactions: List<AccountWithBank>): Int {
        return filterLoans(monthlyTransactions).size
    }

    private fun isFirstTransactionFlagged(monthlyTransactions: List<AccountWithBank>): Boolean {
        // Only the first account is checked. An empty list or a null account id gives false
        // without calling the repository.
        return monthlyTransactions.firstOrNull()?.accountId?.let { onBoardingRepository.isBankEnabled(it) } ?: false
    }

    /**
     * Credit-line eligibility wins over loan eligibility. A null credit, or neither being
     * eligible, maps to CDP.
     */
    private fun mapCreditLineType(credit: Credit?): OnBoardingEligibility {
        return when {
            credit?.creditLine?.status == Credit.State.ELIGIBLE -> OnBoardingEligibility.CREDIT_LINE
            credit?.loans?.status == Credit.State.ELIGIBLE -> OnBoardingEligibility.OTHER
            else -> OnBoardingEligibility.CDP
        }
    }
}
