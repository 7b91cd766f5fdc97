/*
 * Gson body that pairs a campaign id with a status string.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class UpdateCampaignJson(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: String = ""
)
