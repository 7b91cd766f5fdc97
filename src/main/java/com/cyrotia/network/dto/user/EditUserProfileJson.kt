/*
 * Gson payload of profile fields to edit; every field is nullable but has no default, so callers
 * must pass each one explicitly, null included.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class EditUserProfileJson(
    @SerializedName("gender")
    val gender: String?,

    @SerializedName("birthday")
    val birthday: String?,

    @SerializedName("country_code")
    val country: String?,

    @SerializedName("zipcode")
    val zipcode: String?,

    @SerializedName("phone_number")
    val phoneNumber: String?,

    @SerializedName("first_name")
    val firstName: String?,

    @SerializedName("interested_in")
    val interestedIn: List<String>?,
)
