/*
 * Pairs a string id with a done flag; equality compares both fields.
 */
package com.cysarex.database.entities

data class ActionGridEntity(
    val id: String,
    val isDone: Boolean,
)

const val ACTION_GRID_TABLE_NAME = "action_grid"
