package com.cyrotia.network.model.transaction

import am.c_2

/**
 * Represents json model for category id
 */

data class CategoryJson(
    @c_2("id")
    val id: Long,
)
