package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * A mini-loan simulation request: amount and number of monthly payments.
 */
data class SimulationLoansJson(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("term")
    val term: Int,
)
