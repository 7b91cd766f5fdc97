package com.cyrotia.network.dto.auth

import serialization.JsonFieldName

/**
 * Only provider and token are required; distinct_id, ab_test_sign_up, email and password default
 * to null when omitted.
 */
data class SocialDataJson(
    @JsonFieldName("social_id_provider")
    val socialIdProvider: String,
    @JsonFieldName("social_id_token")
    val socialIdToken: String,
    @JsonFieldName("distinct_id")
    val mixpanelId: String? = null,
    @JsonFieldName("ab_test_sign_up")
    val abTestSignUp: String? = null,
    @JsonFieldName("email")
    val email: String? = null,
    @JsonFieldName("password")
    val password: String? = null,
)
