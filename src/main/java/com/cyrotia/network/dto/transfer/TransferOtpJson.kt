/*
 * Gson body wrapping one required string sent under the otp_value key.
 */
package com.cyrotia.network.dto.transfer

import com.google.gson.annotations.SerializedName

data class TransferOtpJson(
    @SerializedName("otp_value")
    val otpValue: String,
)
