package com.cyrotia.network.dto.transfer

import serialization.JsonFieldName

/**
 * Every field has a default, so an absent key gives id 0 and null name and iban.
 */
data class TransferListAccountJson(
    @JsonFieldName("id")
    val id: Long = 0,

    @JsonFieldName("name")
    val name: String? = null,

    @JsonFieldName("iban")
    val iban: String? = null,
)
