/*
 * Holds one investment recommendation and a callback that takes a recommendation, and draws them
 * as a lazy list row by passing both to showProfileCard.
 */
package app.goal.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.cysarex.data.goal.models.InvestmentRecommendation

internal class InvestmentRecommendationItem(
    private val recommendation: InvestmentRecommendation,
    private val onClick: (InvestmentRecommendation) -> Unit
) {

    @Composable
    fun renderItem(scope: LazyItemScope) {
        showProfileCard(recommendation, onClick)
    }
}
