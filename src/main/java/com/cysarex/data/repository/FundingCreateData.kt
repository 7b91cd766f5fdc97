/*
 * Carries the personal and contact details of a funding request, each property bound by Gson to a
 * snake_case JSON key. Every field is a string, so the caller must format values such as
 * birthDate.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * With Gson's default settings, interactionType and from are left out of the JSON while they stay
 * null.
 */
@Keep
internal data class FundingCreateData(
    @SerializedName("email") val email: String,
    @SerializedName("civility") val civility: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("birth_name") val birthName: String,
    @SerializedName("birth_date") val birthDate: String,
    @SerializedName("birth_department") val birthDepartment: String,
    @SerializedName("nationality") val nationality: String,
    @SerializedName("address") val address: String,
    @SerializedName("zip_code") val zipCode: String,
    @SerializedName("city") val city: String,
    @SerializedName("cell_phone_number") val cellPhoneNumber: String,
    @SerializedName("interaction_type") val interactionType: String? = null,
    @SerializedName("from") val from: String? = null
)
