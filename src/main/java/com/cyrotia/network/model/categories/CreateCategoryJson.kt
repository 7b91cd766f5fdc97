package com.cyrotia.network.model.categories

import am.c_2

/**
 * New category body; a null parentId creates it without a parent.
 */
data class CreateCategoryJson(
    @c_2("name") internal val name: String,
    @c_2("parent_id") internal val parentId: Long?,
    @c_2("color") internal val color: String,
    @c_2("picto") internal val picto: String
)
