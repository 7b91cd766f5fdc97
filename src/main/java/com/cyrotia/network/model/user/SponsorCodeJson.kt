package com.cyrotia.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * Model used when sending an object containing the Code
 */
data class SponsorCodeJson(
    @SerializedName(value = "sponsor_code")
    val sponsorCode: String
)
