package com.cyrotia.network.dto.json.dsp2

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * The DSP2 session token and its expiry.
 */
data class SessionResponseJson(
    @SerializedName("token_dsp2")
    val tokenDsp2: String,
    @SerializedName("expiration")
    val expiration: BkDateTime,
)
