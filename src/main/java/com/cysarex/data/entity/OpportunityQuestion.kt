/*
 * Call-to-action question with type, title, subtitle and URL, every field nullable.
 */
package com.cysarex.data.entity

data class OpportunityQuestion(
    val type: OpportunityCtaType?,
    val title: String?,
    val subtitle: String?,
    val url: String?,
)
