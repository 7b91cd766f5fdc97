package com.cyrotia.network.model.auth

import am.c_2

/**
 * Both uuid and email are non-null and must always be supplied.
 */
data class UserJson(
    @c_2("uuid")
    val uuid: String,

    @c_2("email")
    val email: String
)
