package com.cyrotia.network.dto.json.dsp2

import com.google.gson.annotations.SerializedName

/**
 * The code pair that opens a DSP2 session.
 */
data class SessionDataJson(
    @SerializedName("otp")
    val otp: String,
    @SerializedName("security_code")
    val securityCode: String,
)
