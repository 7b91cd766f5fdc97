/*
 * Immutable state for the optimize home screen; its getters recompute step and eligibility flags
 * on each read from the recommendation and the step list. equals, hashCode and toString are
 * written by hand, so the two private sums still take part in equality.
 */
package app.optimize.model

import com.cysarex.data.goal.models.InvestmentRecommendation
import money.Amount

class HomeOptimizeState(
    val investmentRecommendation: InvestmentRecommendation?,
    private val savingsSum: Amount,
    private val currentSum: Amount,
    val profileCompletionList: List<ProgressionStep>,
) {

    /**
     * Resolves the first recommendation id through PartnerOffer.fromId and yields that offer's
     * funnel URL, so an unknown id yields MPP's URL. The result is empty only when the
     * recommendation or its list is null, or the list is empty.
     */
    val firstRecommendationLabel: String
        get() = investmentRecommendation?.listOfRecommendations
            ?.firstOrNull()
            ?.let(PartnerOffer::fromId)
            ?.funnelUrl.orEmpty()

    /**
     * With only STEP_4_STARTED in the list, this is true only if the breakdown list is non-empty;
     * a null recommendation makes that check false.
     */
    val isStep4Complete: Boolean
        get() {
            val isComplete = profileCompletionList.contains(ProgressionStep.STEP_4_COMPLETED)
            val hasInvestmentBreakdownList = investmentRecommendation?.investmentBreakdownList?.isNotEmpty() == true
            val isStarted = profileCompletionList.contains(ProgressionStep.STEP_4_STARTED)
            return isComplete || (hasInvestmentBreakdownList && isStarted)
        }

    /**
     * Example: with the MPP name listed, currentSum 4000 and savingsSum 20000 give true; without
     * the name, both sums are ignored and the result is false.
     */
    val isMppEligible: Boolean
        get() {
            // Quand l'utilisateur a suffisamment sur ses comptes courants
            val recommendations = investmentRecommendation?.listOfRecommendations.orEmpty()
            return (recommendations.contains(BankProvider.MPP.displayName) && currentSum.asDouble() >= 5000.0)
                    //OU suffisamment d'épargne
                    || (recommendations.contains(BankProvider.MPP.displayName) && savingsSum.asDouble() >= 15000.0)
        }

    /**
     * An empty step list counts as step 1 started.
     */
    val isStep1Started: Boolean
        get() = profileCompletionList.isEmpty() || profileCompletionList.contains(ProgressionStep.STEP_1_STARTED)

    val isStep4Started: Boolean
        get() = profileCompletionList.contains(ProgressionStep.STEP_4_STARTED)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeOptimizeState) return false

        if (investmentRecommendation != other.investmentRecommendation) return false
        if (savingsSum != other.savingsSum) return false
        if (currentSum != other.currentSum) return false
        return profileCompletionList == other.profileCompletionList
    }

    override fun hashCode(): Int {
        // A null recommendation contributes 0, and the list hash depends on element order,
        // matching the order-sensitive equals.
        var result = investmentRecommendation?.hashCode() ?: 0
        result = 31 * result + savingsSum.hashCode()
        result = 31 * result + currentSum.hashCode()
        result = 31 * result + profileCompletionList.hashCode()
        return result
    }

    override fun toString(): String {
        return "HomeOptimize(investmentRecommendation=$investmentRecommendation, savingsSum=$savingsSum, currentSum=$currentSum, profileCompletionList=$profileCompletionList)"
    }


}
