package com.cyrotia.network.dto.json.tierscreen

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * A tier screen in-app message.
 */
data class TierScreenJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("campaign_name")
    val campaignName: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("cta_label")
    val ctaLabel: String,
    @SerializedName("cta_url")
    val ctaUrl: String,
    @SerializedName("cta_type")
    val ctaType: String,
    @SerializedName("cancel_label")
    val cancelLabel: String,
    @SerializedName("expired_at")
    val expiredAt: BkDateTime,
    @SerializedName("type")
    val type: String,
    @SerializedName("cta_img")
    val ctaImg: String,
    @SerializedName("cta_cancel_img")
    val ctaCancelImg: String,
)
