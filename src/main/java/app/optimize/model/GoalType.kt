/*
 * Maps goal type strings to entries that each carry a label Int taken from ProviderTitles.
 */
package app.optimize.model

import app.goal.ui.ProviderTitles

enum class GoalType(val type: String, val label: Int) {
    SAVINGS("savings", ProviderTitles.goalTypeSavings),
    LIFE_INSURANCE("life_insurance", ProviderTitles.goalTypeLifeInsurance),
    BROKERAGE("brokerage", ProviderTitles.goalTypeBrokerage),
    SHARED_SAVINGS_PLAN("share_savings_plan", ProviderTitles.goalTypeSharedSavingsPlan),
    UNKNOWN("unknown", ProviderTitles.goalTypeUnknown);

    companion object {
        /**
         * Matches type exactly and case-sensitively; any string no entry holds, e.g. "savings_x",
         * gives UNKNOWN instead of throwing.
         */
        fun fromType(type: String): GoalType {
            return entries.find { it.type == type } ?: UNKNOWN
        }
    }
}
