/*
 * Maps strategy type strings to entries that carry a label Int and an icon Int.
 */
package app.optimize.model

import app.goal.ui.AppResources
import app.goal.ui.ProviderTitles

enum class OptimizeStrategy(val type: String, val textResource: Int, val icon:Int) {
    BALANCED("balanced", ProviderTitles.strategyBalanced, AppResources.icStrategyBalanced),
    MORE_EXPENSES("more_expenses", ProviderTitles.strategyMoreExpenses, AppResources.icStrategyMoreExpenses),
    MORE_SAVINGS("more_savings", ProviderTitles.strategyMoreSavings, AppResources.icStrategyMoreSavings),
    AVOID_OVERDRAFT("avoid_overdraft", ProviderTitles.strategyAvoidOverdraft, AppResources.icStrategyAvoidOverdraft);

    companion object {
        /**
         * Checks each type string in turn. Any other input, e.g. "aggressive", also lands on
         * AVOID_OVERDRAFT, so that entry doubles as the default and callers never get null.
         */
        fun fromType(type: String): OptimizeStrategy {
            return when (type) {
                BALANCED.type -> BALANCED
                MORE_EXPENSES.type -> MORE_EXPENSES
                MORE_SAVINGS.type -> MORE_SAVINGS
                AVOID_OVERDRAFT.type -> AVOID_OVERDRAFT
                else -> AVOID_OVERDRAFT
            }
        }
    }
}
