package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * The user's interest in an opportunity bill, or the end date of the bill's commitment. Each caller
 * sets its own field; Gson leaves the unset (null) one out of the JSON.
 */
data class UpdateCommitmentJson(
    @SerializedName("interest_type")
    val interestType: String? = null,
    @SerializedName("date")
    val date: String? = null,
)
