package com.cyrotia.network.model.opportunity

import am.c_2

/**
 * Each property maps to the JSON key named in its annotation; renaming a property keeps that key
 * unless the annotation changes.
 */
data class OpportunityQuestionJson(
    @c_2("type") val type: String,
    @c_2("title") val title: String,
    @c_2("subtitle") val subtitle: String,
    @c_2("url") val url: String,
)
