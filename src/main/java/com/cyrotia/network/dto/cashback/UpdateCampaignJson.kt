/*
 * Gson-mapped payload pairing a campaign's numeric id with a status string.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class UpdateCampaignJson(@SerializedName("id") val id: Int, @SerializedName("status") val status: String = "")
