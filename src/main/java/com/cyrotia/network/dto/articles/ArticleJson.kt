package com.cyrotia.network.dto.articles

import com.google.gson.annotations.SerializedName

/**
 * A knowledge-base article as the articles feed lists it; every field may be absent.
 */
data class ArticleJson(
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("featured_list")
    val featuredList: List<String>?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("funnel_url")
    val funnelUrl: String?,
    @SerializedName("type")
    val type: List<String>?,
)
