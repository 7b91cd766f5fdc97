package com.cyrotia.network.dto.bank

import serialization.JsonFieldName

/**
 * The "isNum" flag arrives as a String, not a Boolean, and maxLength may be absent or null.
 */
data class BankFormFieldJson constructor(
    @field:JsonFieldName("label")
    val label: String,
    @field:JsonFieldName("isNum")
    val numerical: String,
    @field:JsonFieldName("maxLength")
    val maxLength: Int?,
    @field:JsonFieldName("type")
    val type: String,
)
