package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * The user's interest in an opportunity bill.
 */
data class UpdateCommitmentJson(
    @SerializedName("interest_type")
    val interestType: String,
)
