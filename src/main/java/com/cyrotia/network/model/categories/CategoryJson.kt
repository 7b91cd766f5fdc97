/*
 * Gson model of a category tree; children nest recursively and the list may be null.
 */
package com.cyrotia.network.model.categories

import com.google.gson.annotations.SerializedName

data class CategoryJson(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("categories") val categories: List<CategoryJson>?
)
