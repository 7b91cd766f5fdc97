package com.cyrotia.network.dto.json.creditline

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * One funding drawn on a credit line, as listed under the credit line's fundings.
 */
data class FundingCreditLineJson(
    @field:SerializedName("creation_date")
    var creationDate: BkDateTime,
    @field:SerializedName("remaining_amount")
    var remainingAmount: Double,
    @field:SerializedName("amount")
    var amount: Double?,
    @field:SerializedName("total_amount_due")
    var totalAmountDue: Double,
    @field:SerializedName("next_monthly_amount")
    var nextMonthlyAmount: Double?,
    @field:SerializedName("next_schedule_date")
    var nextScheduleDate: BkDateTime?,
    @field:SerializedName("levys")
    var levys: List<LevyJson>?,
    @field:SerializedName("type")
    var type: String
)
