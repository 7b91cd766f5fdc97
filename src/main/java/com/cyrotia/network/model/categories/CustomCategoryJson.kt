/*
 * Gson model of a category with a color, a picto, and custom, other and deletion flags.
 */
package com.cyrotia.network.model.categories

import com.google.gson.annotations.SerializedName

/**
 * Children reuse this type, so nesting has no fixed depth; the child list may be null.
 */
data class CustomCategoryJson(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("color") val color: String,
    @SerializedName("picto") val picto: String,
    @SerializedName("custom") val custom: Boolean,
    @SerializedName("other") val other: Boolean,
    @SerializedName("is_deleted") val isDeleted: Boolean,
    @SerializedName("categories") val categories: List<CustomCategoryJson>?
)
