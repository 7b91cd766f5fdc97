/*
 * Carries one action's texts, URLs, status and mandatory flag as immutable data.
 */
package com.cysarex.database.entities

data class ActionEntity(
    val identifier: String,
    val title: String,
    val iconUrl: String,
    val description: String,
    val status: String,
    val ctaUrl: String,
    val ctaType: String,
    val isMandatory: Boolean
)

/**
 * Compile-time string constant.
 */
const val ACTION_TABLE_NAME = "action"
