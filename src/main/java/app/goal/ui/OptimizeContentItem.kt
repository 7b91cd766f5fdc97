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
 * Unlike OptimizeSummaryItem, the recommendation may be null here, so showOptimizeSections must
 * handle its absence. Accounts stay wrapped in State so the section can observe later changes.
 */
internal class OptimizeContentItem(
    private val model: OptimizeViewModel,
    private val amount: Amount,
    private val otherAmount: Amount,
    private val recommendation: InvestmentRecommendation?,
    private val accounts: State<List<AccountWithBank>>,
    private val context: Context,
    private val onClick: (String) -> Unit
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        showOptimizeSections(
            model = model,
            amount = amount,
            otherAmount = otherAmount,
            recommendation = recommendation,
            accounts = accounts,
            context = context,
            onClick = onClick
        )
    }
}
