package com.cyrotia.network.dto.json

import com.cysarex.data.remote.apiv2.json.BaseCategoryJson
import com.cysarex.data.remote.apiv2.json.CategoryJson
import com.google.gson.annotations.SerializedName

/**
 * A category with its parent; the parent is null for a top-level category.
 */
data class CategoryWithParentJson(
        @SerializedName(value = "id") override val id: Long,
        @SerializedName(value = "name") override val name: String,
        @SerializedName(value = "custom") override val custom: Boolean,
        @SerializedName(value = "other") override val other: Boolean,
        @SerializedName(value = "is_deleted") override val isDeleted: Boolean,
        @SerializedName(value = "color") override val color: String?,
        @SerializedName(value = "picto") override val icon: String?,
        @SerializedName(value = "parent") val parent: BaseCategoryJson?
) : CategoryJson
