package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

/**
 * A cashback campaign shown in the carousel.
 */
data class CampaignCarouselJson(
    @SerializedName("id")
    val id: Int,
    @SerializedName("campaign_name")
    val campaignName: String?,
    @SerializedName("merchant_name")
    val merchantName: String?,
    @SerializedName("merchant_logo")
    val merchantLogo: String?,
    @SerializedName("cashback_type")
    val cashbackType: String?,
    @SerializedName("cashback_source")
    val cashbackSource: String?,
    @SerializedName("initial_reward")
    val initialReward: String?,
    @SerializedName("boosted_reward")
    val boostedReward: String?,
    @SerializedName("priority")
    val priority: Int?,
    @SerializedName("fomo")
    val fomo: Boolean?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("cta_url")
    val ctaUrl: String?,
    @SerializedName("cta_type")
    val ctaType: String?,
    @SerializedName("expired_at")
    val expiredAt: String?,
)
