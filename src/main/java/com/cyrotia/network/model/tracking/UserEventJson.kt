package com.cyrotia.network.model.tracking

import am.c_2

/**
 * Represents json model for user events
 */

data class UserEventJson(
    @c_2("function")
    val name: String?,
    @c_2("actions")
    val data: Any?
)
