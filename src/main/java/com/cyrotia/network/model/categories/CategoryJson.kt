package com.cyrotia.network.model.categories

import am.c_2

/**
 * Category tree node; categories is nullable, so leaves may carry null rather than an empty list.
 */
data class CategoryJson(
    @c_2("id") val id: Long,
    @c_2("name") val name: String,
    @c_2("categories") val categories: List<CategoryJson>?
)
