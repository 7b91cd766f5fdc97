package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Reply to a funding confirmation; the funding id is numeric while the demand id stays a string.
 */
@Keep
data class ConfirmFundingResponse(
    @JsonKey("funding_id")
    val fundingId: Long,
    @JsonKey("demand_id")
    val demandId: String
)
