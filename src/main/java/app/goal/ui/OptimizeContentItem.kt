/*
 * Bundles the optimize view model, two amounts, a recommendation, an observed account list, a
 * context and a string callback, and draws them as a lazy list row through a single
 * showOptimizeSections call.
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

/**
 * Like OptimizeSummaryItem, it needs a non-null recommendation, which showOptimizeSections takes.
 * Accounts stay wrapped in State so the section can observe later changes.
 */
internal class OptimizeContentItem(
    private val model: OptimizeViewModel,
    private val amount: Amount,
    private val otherAmount: Amount,
    private val recommendation: InvestmentRecommendation,
    private val accounts: State<List<AccountWithBank>>,
    private val context: Context,
    private val onClick: (String) -> Unit
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        // The named arguments give the generic fields their roles: amount becomes savingsSum and
        // otherAmount becomes currentsAccountsSum. Both are Amount, so swapping the two
        // constructor arguments would swap the shown totals with no type error.
        showOptimizeSections(
            optimizeViewModel = model,
            savingsSum = amount,
            currentsAccountsSum = otherAmount,
            investmentRecommendation = recommendation,
            savingsAccounts = accounts,
            context = context,
            onClickOnRecommendationAction = onClick
        )
    }
}
