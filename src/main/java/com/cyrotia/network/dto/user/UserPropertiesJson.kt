/*
 * Maps user properties to JSON keys written as descriptive slash-separated phrases; every field is
 * nullable and defaults to null, so any subset can be set by name.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class UserPropertiesJson(
    @field:SerializedName("user input / first name")
    val firstName: String? = null,
    @field:SerializedName("user input / last name")
    val lastName: String? = null,
    @field:SerializedName("user input / cgu validated / september 2021 version")
    val acceptCGU: Boolean? = null,
    @field:SerializedName("user input / cashback ALO / optin")
    val cashbackOptIn: Boolean? = null,
    @field:SerializedName("user input / welmetro shield / status")
    val welmeTroStatus: String? = null,
)
