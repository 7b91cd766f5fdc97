/*
 * Gson model for a category that contains its child categories, read from the "categories" key by
 * field name. children() turns that list into CategoryWithParentJson entries that each point back
 * to this category.
 */
package com.cysarex.data.remote.apiv2.json

import com.cyrotia.network.dto.json.CategoryWithParentJson
import com.google.gson.annotations.SerializedName

data class ParentCategoryJson(
        @SerializedName(value = "id") override val id: Long,
        @SerializedName(value = "name") override val name: String,
        @SerializedName(value = "custom") override val custom: Boolean,
        @SerializedName(value = "is_deleted") override val isDeleted: Boolean,
        @SerializedName(value = "color") override val color: String?,
        @SerializedName(value = "picto") override val icon: String?,
        val categories: List<BaseCategoryJson>
) : CategoryJson {
    /**
     * Always false: it has no JSON key, so it is never read from the response.
     */
    override val other: Boolean = false

    fun children(): List<CategoryWithParentJson> {
        return categories.map {
            CategoryWithParentJson(
                    id = it.id,
                    name = it.name,
                    custom = it.custom,
                    other = it.other,
                    isDeleted = it.isDeleted,
                    color = it.color,
                    icon = it.icon,
                    parent = BaseCategoryJson(id, name, custom, false, isDeleted, color, icon)
            )
        }
    }
}
