package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * Each property is mapped to a snake_case JSON key through c_2, so a Kotlin rename leaves the wire
 * name alone. country is sent as "country_code".
 */
@Keep
data class EditUserProfileJson(
    @c_2("gender")
    val gender: String?,

    @c_2("birthday")
    val birthday: String?,

    @c_2("country_code")
    val country: String?,

    @c_2("zipcode")
    val zipcode: String?,

    @c_2("phone_number")
    val phoneNumber: String?,

    @c_2("first_name")
    val firstName: String?,

    @c_2("interested_in")
    val interestedIn: List<String>?
)
