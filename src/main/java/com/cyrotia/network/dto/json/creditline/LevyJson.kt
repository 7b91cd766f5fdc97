package com.cyrotia.network.dto.json.creditline

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * One repayment levy of a funding; status is "DONE" or "COMING".
 */
data class LevyJson(
    @field:SerializedName("amount")
    var amount: Double,
    @field:SerializedName("date")
    var date: BkDateTime,
    @field:SerializedName("id")
    var id: Int,
    @field:SerializedName("status")
    var status: String
)
