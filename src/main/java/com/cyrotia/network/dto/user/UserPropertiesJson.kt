package com.cyrotia.network.dto.user

import serialization.JsonFieldName

/**
 * Keys are full phrase strings, not identifiers; every field defaults to null, so absent
 * properties stay null.
 */
data class UserPropertiesJson(
    @field:JsonFieldName("user input / first name")
    val firstName: String? = null,
    @field:JsonFieldName("user input / last name")
    val lastName: String? = null,
    @field:JsonFieldName("user input / cgu validated / september 2021 version")
    val acceptCGU: Boolean? = null,
    @field:JsonFieldName("user input / cashback ALO / optin")
    val cashbackOptIn: Boolean? = null,
    @field:JsonFieldName("user input / welmetro shield / status")
    val welmeTroStatus: String? = null,
)
