package com.cyrotia.network.model.opportunity

import am.c_2

/**
 * Holds only a title; the key in the annotation must match the server payload.
 */
data class OpportunityUnavailableJson(
    @c_2("title") val title: String,
)
