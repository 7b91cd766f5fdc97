/*
 * Status of a credit line demand, carried as the raw string the server sends.
 */
package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

data class StatusDemandJson(
    @SerializedName("status")
    val status: String,
)
