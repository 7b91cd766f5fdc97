/*
 * Gson-mapped social sign-in payload with a required identity provider and its ID token.
 */
package com.cyrotia.network.dto.auth

import com.google.gson.annotations.SerializedName

/**
 * The last four fields default to null, so callers can leave them out when constructing it.
 */
data class SocialDataJson(
    @SerializedName("social_id_provider")
    val socialIdProvider: String,
    @SerializedName("social_id_token")
    val socialIdToken: String,
    @SerializedName("distinct_id")
    val mixpanelId: String? = null,
    @SerializedName("ab_test_sign_up")
    val abTestSignUp: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("password")
    val password: String? = null,
)
