package com.cyrotia.network.dto.user

import serialization.JsonFieldName

/**
 * Property country is sent under the JSON key "country_code"; every field is nullable and has no
 * default.
 */
data class EditUserProfileJson(
    @JsonFieldName("gender")
    val gender: String?,

    @JsonFieldName("birthday")
    val birthday: String?,

    @JsonFieldName("country_code")
    val country: String?,

    @JsonFieldName("zipcode")
    val zipcode: String?,

    @JsonFieldName("phone_number")
    val phoneNumber: String?,

    @JsonFieldName("first_name")
    val firstName: String?,

    @JsonFieldName("interested_in")
    val interestedIn: List<String>?,
)
