package app.goal.ui

import androidx.compose.runtime.Composable
import com.cysarex.data.goal.models.InvestmentRecommendation
import com.teltaren.goal.GoalViewModel

/**
 * Holds the inputs for LastMonthSavingsSection and passes them through unchanged. A null
 * recommendation is forwarded as is. Unlike the sibling classes, it is drawn by calling content()
 * rather than invoke().
 */
class InvestmentRecommendationItemContent(
    private val model: GoalViewModel,
    private val showRecommendation: Boolean,
    private val recommendation: InvestmentRecommendation?,
    private val title: String,
    private val subtitle: String,
    private val showDetails: Boolean
) {
    @Composable
    fun content() {
        LastMonthSavingsSection(
            goalViewModel = model,
            showPartnerOffer = showRecommendation,
            investmentRecommendation = recommendation,
            lastMonthName = title,
            lastMonthSavings = subtitle,
            partnerOfferHidden = showDetails
        )
    }

}
