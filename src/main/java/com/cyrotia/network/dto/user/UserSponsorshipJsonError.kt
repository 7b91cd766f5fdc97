/*
 * Carries a code and message pair, both read from JSON as strings.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class UserSponsorshipJsonError(
    @field:SerializedName("code") val code: String,
    @field:SerializedName("message") val message: String
)
