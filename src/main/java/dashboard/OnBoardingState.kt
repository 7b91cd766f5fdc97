/*
 * Models onboarding as either not yet synced or synced, where the synced case carries accounts,
 * savings and negotiation flags, credit data and loan figures.
 */
package dashboard

import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.repository.BudgetRepository

sealed class OnBoardingState {
    data object NotSynced : OnBoardingState()
    /**
     * Only transactionOptimizable may be null, so every other field must be supplied to build a
     * synced state.
     */
    data class Synced(val accounts: List<AccountWithBank>,
                      val canGroupLoans: Boolean,
                      val canSaveHouseInsurance: Boolean,
                      val canNegociateBorrowInsurance: Boolean,
                      val canSaveInternet: Boolean,
                      val isBankInTop10: Boolean,
                      val onBoardingCreditData: OnBoardingCreditData,
                      val transactionOptimizable: BudgetRepository.TransactionOpportunity?,
                      val nbLoan: Int,
                      val monthlyLoanPayment: Double


    ) : OnBoardingState()
}
