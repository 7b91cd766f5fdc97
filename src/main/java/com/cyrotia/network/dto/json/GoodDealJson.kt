package com.cyrotia.network.dto.json

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * A good-deal in-app message.
 */
data class GoodDealJson(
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
    @SerializedName("item_title")
    val itemTitle: String,
    @SerializedName("item_description")
    val itemDescription: String,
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
    @SerializedName("display_fomo")
    val displayFomo: Boolean,
)
