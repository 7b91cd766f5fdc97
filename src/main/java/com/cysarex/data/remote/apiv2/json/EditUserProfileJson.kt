/*
 * Request body for editing the user profile. Every field is nullable, birthday and gender are
 * plain strings, and the property country is sent under the country_code key.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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
