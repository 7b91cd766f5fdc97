/*
 * Converts an investment breakdown JSON object to the domain model. A missing account type becomes
 * an empty string, missing numbers become 0.0, and missing id lists become empty lists.
 */
package app.mapping

import com.cysarex.data.goal.models.InvestmentBreakdown
import com.cyrotia.network.dto.json.goal.InvestmentBreakdownJson

class InvestmentBreakdownMapper : (InvestmentBreakdownJson) -> InvestmentBreakdown {
    override fun invoke(from: InvestmentBreakdownJson): InvestmentBreakdown {
        return InvestmentBreakdown(
            from.accountType.orEmpty(),
            from.amount ?: 0.0,
            from.percentage ?: 0.0,
            from.recommendationIds.orEmpty(),
            from.doneRecommendationIds.orEmpty()
        )
    }
}
