package com.cyrotia.network.dto.tracking

import uo.c_2

/**
 * Property name is serialized as function and data as actions; both nullable.
 */
data class UserEventJson(

    @c_2("function")
    val name: String?,

    @c_2("actions")
    val data: Any?,
)
