package com.cyrotia.network.dto.json.creditline

import com.cysarex.utils.date.BkDateTime
import serialization.JsonFieldName

/**
 * One funding drawn on a credit line, as listed under the credit line's fundings.
 */
data class FundingCreditLineJson(
    @field:JsonFieldName("creation_date")
    var creationDate: BkDateTime,
    @field:JsonFieldName("remaining_amount")
    var remainingAmount: Double,
    @field:JsonFieldName("amount")
    var amount: Double?,
    @field:JsonFieldName("total_amount_due")
    var totalAmountDue: Double,
    @field:JsonFieldName("next_monthly_amount")
    var nextMonthlyAmount: Double?,
    @field:JsonFieldName("next_schedule_date")
    var nextScheduleDate: BkDateTime?,
    @field:JsonFieldName("levys")
    var levys: List<LevyJson>?,
    @field:JsonFieldName("type")
    var type: String
)
