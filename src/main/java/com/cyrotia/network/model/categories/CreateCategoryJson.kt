/*
 * Gson body for a new category with an optional parent id; its properties are internal to this
 * module.
 */
package com.cyrotia.network.model.categories

import com.google.gson.annotations.SerializedName

data class CreateCategoryJson(
    @SerializedName("name") internal val name: String,
    @SerializedName("parent_id") internal val parentId: Long?,
    @SerializedName("color") internal val color: String,
    @SerializedName("picto") internal val picto: String
)
