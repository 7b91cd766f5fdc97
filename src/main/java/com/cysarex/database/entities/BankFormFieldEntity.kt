/*
 * Serializable record for one form field: its label, type, numeric flag and optional max length.
 */
package com.cysarex.database.entities

import kotlinx.serialization.Serializable

@Serializable
data class BankFormFieldEntity(
    val label: String,
    val type: String,
    val numerical: Boolean,
    val maxLength: Int?
)
