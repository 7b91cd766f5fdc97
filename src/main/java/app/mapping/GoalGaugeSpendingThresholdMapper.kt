/*
 * Converts a spending-threshold JSON entry to the domain model. A missing level becomes -1, and a
 * missing upper bound becomes 0.0.
 */
package app.mapping

import app.norsara.GoalGaugeSpendingThreshold
import com.cyrotia.network.dto.json.goal.GoalGaugeSpendingThresholdJson

class GoalGaugeSpendingThresholdMapper : (GoalGaugeSpendingThresholdJson) -> GoalGaugeSpendingThreshold {
    override fun invoke(from: GoalGaugeSpendingThresholdJson): GoalGaugeSpendingThreshold {
        return GoalGaugeSpendingThreshold(
            from.level ?: -1,
            from.upperBound ?: 0.0
        )
    }
}
