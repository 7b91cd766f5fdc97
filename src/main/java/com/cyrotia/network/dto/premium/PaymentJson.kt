package com.cyrotia.network.dto.premium

import serialization.JsonFieldName

/**
 * Defaults apply only when the constructor omits these arguments; an explicitly passed null stays
 * null.
 */
data class PaymentJson(
    @field:JsonFieldName("signed_data") val signedData: String,
    @field:JsonFieldName("signature") val signature: String,
    @field:JsonFieldName("store") val store: Int? = 2,
    @field:JsonFieldName("recurring") val recurring: Boolean? = true
)
