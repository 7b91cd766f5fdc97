/*
 * Maps risk profile type strings to entries holding a label Int, an icon Int and an explanation
 * Int.
 */
package app.optimize.model

import app.goal.ui.AppResources
import app.goal.ui.ProviderTitles

enum class RiskProfile(val type: String, val value: Int, val icon : Int, val explanation: Int) {
    VERY_CAUTIOUS("very_cautious", ProviderTitles.riskVeryCautious, AppResources.icRiskVeryCautious, ProviderTitles.riskVeryCautiousExplanation),
    CAUTIOUS("cautious", ProviderTitles.riskCautious, AppResources.icRiskCautious, ProviderTitles.riskCautiousExplanation),
    MODERATE("moderate", ProviderTitles.riskModerate, AppResources.icRiskModerate, ProviderTitles.riskModerateExplanation),
    DYNAMIC("dynamic", ProviderTitles.riskDynamic, AppResources.icRiskDynamic, ProviderTitles.riskDynamicExplanation),
    /**
     * This entry's type string is "very_dynamic", so fromType matches that string and not the
     * constant's name.
     */
    AGRESSIVE("very_dynamic", ProviderTitles.riskVeryDynamic, AppResources.icRiskVeryDynamic, ProviderTitles.riskVeryDynamicExplanation);

    companion object {
        /**
         * Matches the five type strings one by one. Anything else, including "agressive", returns
         * AGRESSIVE, the last-declared entry, so callers never get null.
         */
        fun fromType(type: String): RiskProfile {
            return when (type) {
                VERY_CAUTIOUS.type -> VERY_CAUTIOUS
                CAUTIOUS.type -> CAUTIOUS
                MODERATE.type -> MODERATE
                DYNAMIC.type -> DYNAMIC
                AGRESSIVE.type -> AGRESSIVE
                else -> AGRESSIVE
            }
        }
    }
}
