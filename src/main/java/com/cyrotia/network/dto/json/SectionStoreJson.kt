package com.cyrotia.network.dto.json

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * A store section in-app message.
 */
data class SectionStoreJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("campaign_name")
    val campaignName: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("section_title")
    val sectionTitle: String,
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
    @SerializedName("expired_at")
    val expiredAt: BkDateTime,
    @SerializedName("type")
    val type: String,
)
