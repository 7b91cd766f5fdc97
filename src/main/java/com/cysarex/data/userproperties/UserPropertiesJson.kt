package com.cysarex.data.userproperties

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.cysarex.data.entity.UserProperties

@Keep
data class UserPropertiesJson(
    @SerializedName("user input / first name")
    val firstName: String? = null,
    @SerializedName("user input / last name")
    val lastName: String? = null,
    @SerializedName("user input / cgu validated / september 2021 version")
    val acceptCGU: Boolean? = null,
    @SerializedName("user input / cashback ALO / optin")
    val cashbackOptIn: Boolean? = null,
    @SerializedName("user input / welmetro shield / status")
    val welmeTroStatus: String? = null,
) {
    /**
     * acceptCGU is not passed on here: the entity gets only the names, cashback opt-in and status,
     * each passed through unchanged, nulls included.
     */
    fun toDomain() = UserProperties(
        firstName = firstName,
        lastName = lastName,
        cashbackOptIn = cashbackOptIn,
        welmeTroStatus = welmeTroStatus,
    )
}
