package com.cyrotia.network.model.auth

import am.c_2

/**
 * Carries just an email, with no password or other fields.
 */
data class EmailJson(
    @c_2("email")
    val email: String
)
