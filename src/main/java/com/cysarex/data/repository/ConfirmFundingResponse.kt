/*
 * Gson-mapped reply giving a numeric funding id and a string demand id.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ConfirmFundingResponse(
    @SerializedName("funding_id")
    val fundingId: Long,
    @SerializedName("demand_id")
    val demandId: String
)
