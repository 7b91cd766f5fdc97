package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each property is mapped to a snake_case JSON key through SerializedName, so a Kotlin rename leaves the wire
 * name alone. country is sent as "country_code".
 */
@Keep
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
    val interestedIn: List<String>?
)
