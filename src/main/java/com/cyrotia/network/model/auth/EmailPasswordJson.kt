package com.cyrotia.network.model.auth

import am.c_2

/**
 * mixpanelId defaults to null, so callers may omit it; key "distinct_id".
 */
data class EmailPasswordJson(
    @c_2("email")
    val email: String,

    @c_2("password")
    val password: String,

    @c_2("distinct_id")
    val mixpanelId: String? = null
)
