/*
 * Plain label-value pair, with no serialization or Room annotations.
 */
package com.cysarex.database.entities

data class CardDataEntity(
    val label: String,
    val value: String
)
