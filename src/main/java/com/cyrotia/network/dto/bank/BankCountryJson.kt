/*
 * Gson fills this from JSON, pairing the country_code string with its nested parent_banks list.
 */
package com.cyrotia.network.dto.bank

import com.google.gson.annotations.SerializedName

data class BankCountryJson constructor(
    @field:SerializedName("country_code")
    val iso2: String,
    @field:SerializedName("parent_banks")
    val bankParents: List<BankParentJson>,
)
