/*
 * Request body that updates the status of an offerwall message; the JSON key id fills catalogId.
 */
package com.cyrotia.network.dto.json.offerwall

import com.google.gson.annotations.SerializedName

data class UpdateOfferwallJson(
    @SerializedName("id")
    val catalogId: Long,
    @SerializedName("status")
    val status: String,
)
