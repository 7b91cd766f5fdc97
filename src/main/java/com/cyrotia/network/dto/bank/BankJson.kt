package com.cyrotia.network.dto.bank

import com.google.gson.annotations.SerializedName

/**
 * One bank of a parent bank group, with the form its connection asks for.
 */
data class BankJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("primary_color")
    val primaryColor: String?,
    @SerializedName("secondary_color")
    val secondaryColor: String?,
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("form")
    val bankFormFields: List<BankFormFieldJson>,
    @SerializedName("authentication_type")
    val authenticationType: String,
    @SerializedName("capabilities")
    val capabilities: List<String>,
    @SerializedName("account_types")
    val accountTypes: List<String>?,
    @SerializedName("is_highlighted")
    val isHighlighted: Boolean,
    @SerializedName("transfer_enabled")
    val transferEnabled: Boolean,
    @SerializedName("url")
    val url: String?,
    @SerializedName("is_disabled")
    val isDisabled: Boolean,
)
