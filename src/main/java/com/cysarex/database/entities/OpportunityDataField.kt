/*
 * Holds one labelled value with an image URL and an Int ordinal; unlike the others, it declares no
 * table name.
 */
package com.cysarex.database.entities

data class OpportunityDataField(
    val ordinal: Int,
    val label: String,
    val imageUrl: String,
    val value: String
)
