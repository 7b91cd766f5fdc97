/*
 * Describes one card action for the card_action table: a call-to-action, a validation label and
 * flag, a background colour, and left and right label/value pairs.
 */
package com.cysarex.database.entities

internal const val CARD_ACTION_TABLE_NAME = "card_action"

data class CardActionEntity(
    val id: Int,
    val name: String,

    val imageUrl: String,
    val ctaType: Int,
    val ctaUrl: String,
    val ctaLabel: String,

    val validationLabel: String,
    val showValidation: Boolean,

    val backgroundColor: String,

    val leftDataLabel: String,
    val leftDataValue: String,

    val rightDataLabel: String,
    val rightDataValue: String,

    val animateThenComplete: Boolean
)
