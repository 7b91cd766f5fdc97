package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * A home tile in-app message; seenAt is null until the user has seen it.
 */
data class TileJson(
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
    @SerializedName("cta_url")
    val ctaUrl: String,
    @SerializedName("cta_type")
    val ctaType: String,
    @SerializedName("expired_at")
    val expiredAt: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("seen_at")
    val seenAt: String?,
    @SerializedName("created_at")
    val createdAt: String,
)
