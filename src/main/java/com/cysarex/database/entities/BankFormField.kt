/*
 * Serializable description of one bank form field: label, type, numeric flag and optional maximum
 * length.
 */
package com.cysarex.database.entities

import kotlinx.serialization.Serializable

@Serializable
data class BankFormField(
    val label: String,
    val type: String,
    val numerical: Boolean,
    val maxLength: Int?,
)
