package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * One monthly statement of a credit line.
 */
data class StatementCreditLineJson(
    @SerializedName("date")
    val date: String,
)
