/*
 * Holds a table-name constant and a plain id/value pair entity.
 */
package com.cysarex.database.entities

const val SAVING_RECOMMEND_TABLE_NAME = "saving_recommend"

data class SavingRecommendEntity(
    val id: String,
    val value: String,
)
