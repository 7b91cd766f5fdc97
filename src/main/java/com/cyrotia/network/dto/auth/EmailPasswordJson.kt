package com.cyrotia.network.dto.auth

import com.google.gson.annotations.SerializedName

/**
 * Credentials for an email login or sign-up; the A/B label also goes out as a query parameter.
 */
data class EmailPasswordJson(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("distinct_id")
    val mixpanelId: String? = null,
    @SerializedName("ab_test_sign_up")
    val abTestSignUp: String? = null,
)
