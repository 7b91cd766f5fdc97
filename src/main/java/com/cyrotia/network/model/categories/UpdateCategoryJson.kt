package com.cyrotia.network.model.categories

import am.c_2

/**
 * Partial update body; each field is nullable so only changed values need be set.
 */
data class UpdateCategoryJson(
    @c_2("name") private val name: String?,
    @c_2("color") private val color: String?,
    @c_2("picto") private val picto: String?
)
