package com.cyrotia.network.dto.bank

import serialization.JsonFieldName

/**
 * Each country entry holds its code in the JSON field "country_code" together with the list of
 * parent banks.
 */
data class BankCountryJson constructor(
    @field:JsonFieldName("country_code")
    val iso2: String,
    @field:JsonFieldName("parent_banks")
    val bankParents: List<BankParentJson>,
)
