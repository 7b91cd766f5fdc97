package com.cyrotia.network.model.opportunity

import am.c_2

/**
 * Both status and reason are plain non-null Strings, so any allowed values are not checked here.
 */
data class UpdateOpportunityUserStatusJson(
    @c_2("status") val status: String,
    @c_2("reason") val reason: String,
)
