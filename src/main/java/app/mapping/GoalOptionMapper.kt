/*
 * Converts a goal option JSON object to a breakdown option, turning a missing type into an empty
 * string and each missing percentage or amount into 0.0.
 */
package app.mapping

import app.norsara.GoalBreakdownOption
import com.cyrotia.network.dto.json.goal.GoalOptionJson

class GoalOptionMapper : (GoalOptionJson) -> GoalBreakdownOption {
    override fun invoke(from: GoalOptionJson): GoalBreakdownOption {
        return GoalBreakdownOption(
            from.type.orEmpty(),
            from.vitalExpensesPercentage ?: 0.0,
            from.leisureExpensesPercentage ?: 0.0,
            from.monthlyNorsaRa ?: 0.0
        )
    }
}
