package com.cyrotia.network.dto.json.offerwall

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * An offerwall in-app message.
 */
data class OfferwallJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("campaign_name")
    val campaignName: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("expired_at")
    val expiredAt: BkDateTime,
)
