/*
 * Maps a credit line simulation's amount, type and nullable credit_line_id to and from JSON
 * through Gson.
 */
package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

data class SimulateCLDataJson(
    @SerializedName("credit_line_id")
    var idCreditLine: String?,
    @SerializedName("amount")
    var amount: Int,
    @SerializedName("type")
    var type: String,
)
