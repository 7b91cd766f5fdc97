/*
 * Converts a goal breakdown JSON object to the domain model, turning a missing type into an empty
 * string and missing numbers into 0.0.
 */
package app.mapping

import app.norsara.GoalBreakDown
import com.cyrotia.network.dto.json.goal.GoalBreakDownJson

class GoalBreakDownMapper : (GoalBreakDownJson) -> GoalBreakDown {
    override fun invoke(from: GoalBreakDownJson): GoalBreakDown {
        return GoalBreakDown(
            from.type.orEmpty(),
            from.amount ?: 0.0,
            from.percentage ?: 0.0
        )
    }
}
