/*
 * Request body that updates the status of a tier screen message; the JSON key id fills userId.
 */
package com.cyrotia.network.dto.json.tierscreen

import com.google.gson.annotations.SerializedName

data class UpdateTierScreenJson(
    @SerializedName("id")
    val userId: Long,
    @SerializedName("status")
    val status: String,
)
