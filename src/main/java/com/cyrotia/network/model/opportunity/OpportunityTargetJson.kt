package com.cyrotia.network.model.opportunity

import am.c_2

/**
 * All three fields are non-null Strings, so a payload missing any of them must be handled by the
 * deserializer.
 */
data class OpportunityTargetJson(
    @c_2("type") val type: String,
    @c_2("text") val text: String,
    @c_2("url") val url: String,
)
