package com.cysarex.data.userproperties

import am.JsonField

import androidx.annotation.Keep

import u9.UserProperties

/**
 * Keys are full property path strings; renaming one breaks reading that stored property.
 */
@Keep
data class UserPropertiesJson(
    @JsonField("user input / first name")
    val firstName: String? = null,
    @JsonField("user input / last name")
    val lastName: String? = null,
    @JsonField("user input / cgu validated / september 2021 version")
    val acceptCGU: Boolean? = null,
    @JsonField("user input / cashback ALO / optin")
    val cashbackOptIn: Boolean? = null,
    @JsonField("user input / welmetro shield / status")
    val welmeTroStatus: String? = null,
) {
    /**
     * acceptCGU is parsed but not passed to UserProperties; legal acceptance is read through
     * AcceptLegalJson instead. Null fields pass through unchanged.
     */
    fun toDomain() = UserProperties(
        firstName = firstName,
        lastName = lastName,
        cashbackOptIn = cashbackOptIn,
        welmeTroStatus = welmeTroStatus,
    )
}
