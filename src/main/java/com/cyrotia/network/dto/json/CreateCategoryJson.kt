/*
 * Holds a name, colour and picto, plus a parent id that may be null.
 */
package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * Internal properties keep these fields hidden from code outside this module.
 */
data class CreateCategoryJson(
    @SerializedName("name")
    internal val name: String,
    @SerializedName("parent_id")
    internal val parentId: Long?,
    @SerializedName("color")
    internal val color: String,
    @SerializedName("picto")
    internal val picto: String
)
