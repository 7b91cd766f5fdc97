/*
 * Profile details of the user, from gender and birthday to interests. Each field is nullable and
 * defaults to null, so a key missing from the JSON, or left unset when the object is built in
 * code, reads as null.
 */
package com.cyrotia.network.dto.json

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

data class UserProfileJson(
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("birthday")
    val birthday: BkDateTime? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("zipcode")
    val zipcode: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("interested_in")
    val interestedIn: List<String>? = null,
)
