/*
 * Holds one field's ordinal plus a nullable label, image URL and value.
 */
package com.cysarex.data.entity

data class OpportunityDataField(
    val ordinal: Int,
    val label: String?,
    val imageUrl: String?,
    val value: String?,
)
