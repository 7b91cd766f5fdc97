package com.cyrotia.network.dto.json.creditline

import com.cysarex.utils.date.BkDateTime
import serialization.JsonFieldName

/**
 * One repayment levy of a funding; status is "DONE" or "COMING".
 */
data class LevyJson(
    @field:JsonFieldName("amount")
    var amount: Double,
    @field:JsonFieldName("date")
    var date: BkDateTime,
    @field:JsonFieldName("id")
    var id: Int,
    @field:JsonFieldName("status")
    var status: String
)
