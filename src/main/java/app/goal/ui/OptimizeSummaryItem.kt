/*
 * Draws the investment-accounts part of a lazy list through one showInvestmentAccounts call. It
 * forwards a view model, a context, two amounts, a non-null recommendation and an observed account
 * list.
 */
package app.goal.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.goal.models.InvestmentRecommendation
import com.teltaren.goal.OptimizeViewModel
import money.Amount

internal class OptimizeSummaryItem(
    private val model: OptimizeViewModel,
    private val context: Context,
    private val amount: Amount,
    private val otherAmount: Amount,
    private val recommendation: InvestmentRecommendation,
    private val accounts: State<List<AccountWithBank>>
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        // Here amount is the investments sum and otherAmount the savings sum, so the roles differ
        // from OptimizeContentItem, where amount is the savings sum.
        showInvestmentAccounts(
            optimizeViewModel = model,
            context = context,
            investmentsAccountsSum = amount,
            savingsSum = otherAmount,
            investmentRecommendation = recommendation,
            savingsAccounts = accounts
        )
    }
}
