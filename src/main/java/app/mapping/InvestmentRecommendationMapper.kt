/*
 * Builds an investment recommendation from possibly null JSON, passing each breakdown entry
 * through the injected InvestmentBreakdownMapper. Missing strings become empty, missing amounts
 * become 0.0 and a missing list becomes empty, while precautionarySavingsSecured is passed through
 * and may stay null.
 */
package app.mapping

import com.cysarex.data.goal.models.InvestmentRecommendation
import com.cyrotia.network.dto.json.goal.InvestmentRecommendationJson

class InvestmentRecommendationMapper(private val investmentBreakdownMapper: InvestmentBreakdownMapper) : (InvestmentRecommendationJson?) -> InvestmentRecommendation {

    /**
     * A null entity still yields a value, with empty strings, zero amounts, a null secured flag
     * and no breakdowns.
     */
    override fun invoke(entity: InvestmentRecommendationJson?): InvestmentRecommendation {
        return InvestmentRecommendation(
            entity?.investorProfile.orEmpty(),
            entity?.lastMonthSavings ?: 0.0,
            entity?.unsynchronizedSavings ?: 0.0,
            entity?.totalSavings ?: 0.0,
            entity?.precautionarySavingsThreshold ?: 0.0,
            entity?.precautionarySavingsSecured,
            entity?.investmentBreakdownList?.map { investmentBreakdownMapper(it) } ?: emptyList(),
            entity?.investmentTerm.orEmpty(),
            entity?.taxation.orEmpty(),
            entity?.implication.orEmpty()
        )
    }
}
