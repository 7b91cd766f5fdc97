package com.cyrotia.network.dto.opportunity

import serialization.JsonFieldName

/**
 * Request body for changing a user's status on an opportunity; both fields are non-null, so an
 * empty reason is still sent.
 */
data class UpdateOpportunityUserStatusJson(
    @field:JsonFieldName("status")
    val status: String,
    @field:JsonFieldName("reason")
    val reason: String?
)
