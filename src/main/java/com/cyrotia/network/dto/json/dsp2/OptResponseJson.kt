package com.cyrotia.network.dto.json.dsp2

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * The one-time code the user must confirm, with its expiry and the phone it was sent to.
 */
data class OptResponseJson(
    @SerializedName("security_code")
    val securityCode: String,
    @SerializedName("expiration")
    val expiration: BkDateTime,
    @SerializedName("phone_number")
    val phoneNumber: String,
)
