/*
 * Referral details of the user; each field is nullable and null when its key is absent.
 */
package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

data class UserSocialJson(
    @SerializedName("referred")
    val referred: String? = null,
    @SerializedName("score")
    val score: String? = null,
    @SerializedName("has_been_referred")
    val hasBeenReferred: Boolean? = null,
)
