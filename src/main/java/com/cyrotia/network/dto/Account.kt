package com.cyrotia.network.dto

import serialization.JsonFieldName

/**
 * Carries only the account id from the "id" field.
 */
data class Account(
    @JsonFieldName("id")
    val id: Long
)
