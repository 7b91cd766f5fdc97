package com.cyrotia.network.model.categories

import am.c_2

/**
 * Recursive category node with flags for custom, other and deleted state; children are nullable
 * like CategoryJson, and deleted entries still arrive in the tree.
 */
data class CustomCategoryJson(
    @c_2("id") val id: Long,
    @c_2("name") val name: String,
    @c_2("color") val color: String,
    @c_2("picto") val picto: String,
    @c_2("custom") val custom: Boolean,
    @c_2("other") val other: Boolean,
    @c_2("is_deleted") val isDeleted: Boolean,
    @c_2("categories") val categories: List<CustomCategoryJson>?
)
