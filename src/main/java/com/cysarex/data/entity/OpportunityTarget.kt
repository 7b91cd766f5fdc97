/*
 * Nullable type, text and URL triple, with the type kept as a raw string.
 */
package com.cysarex.data.entity

data class OpportunityTarget(
    val type: String?,
    val text: String?,
    val url: String?,
)
