package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName

/**
 * A category without its children or parent: a child in ParentCategoryJson.categories, or the
 * parent of a CategoryWithParentJson.
 */
data class BaseCategoryJson(
        @SerializedName(value = "id") override val id: Long,
        @SerializedName(value = "name") override val name: String,
        @SerializedName(value = "custom") override val custom: Boolean,
        @SerializedName(value = "other") override val other: Boolean,
        @SerializedName(value = "is_deleted") override val isDeleted: Boolean,
        @SerializedName(value = "color") override val color: String?,
        @SerializedName(value = "picto") override val icon: String?
) : CategoryJson
