/*
 * Gson model of one nullable Double under a literal slash-containing key.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class UserProfileDebtRatioJson(
    @SerializedName("user input / taux d'endettement / taux final")
    val finalRate: Double? = null,
)
