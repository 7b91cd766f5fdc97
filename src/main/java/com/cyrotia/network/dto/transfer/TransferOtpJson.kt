package com.cyrotia.network.dto.transfer

import serialization.JsonFieldName

/**
 * The only field has no default and is non-null, so the value must always be given.
 */
data class TransferOtpJson(
    @JsonFieldName("otp_value")
    val otpValue: String,
)
