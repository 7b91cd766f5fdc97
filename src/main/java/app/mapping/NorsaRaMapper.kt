/*
 * Builds a NorsaRa from possibly null JSON, mapping breakdowns and gauge thresholds through the
 * two injected mappers. Missing values become 0.0, empty strings or empty lists, and the fourth
 * constructor argument is always an empty list, whatever the input holds.
 */
package app.mapping

import app.norsara.NorsaRa
import com.cyrotia.network.dto.json.goal.NorsaRaJson

class NorsaRaMapper(private val goalBreakDownMapper : GoalBreakDownMapper, private val goalGaugeSpendingThresholdMapper: GoalGaugeSpendingThresholdMapper) : (NorsaRaJson?) -> NorsaRa {

    override fun invoke(entity: NorsaRaJson?): NorsaRa {
        return NorsaRa(
            entity?.monthlyIncome ?: 0.0,
            entity?.goalType.orEmpty(),
            entity?.goalBreakDownList?.map { goalBreakDownMapper(it) } ?: emptyList(),
            emptyList(),
            entity?.goalGaugeSpendingThresholds?.map { goalGaugeSpendingThresholdMapper(it) } ?: emptyList()
        )
    }
}
