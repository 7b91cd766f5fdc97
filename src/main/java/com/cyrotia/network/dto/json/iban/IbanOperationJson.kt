package com.cyrotia.network.dto.json.iban

import androidx.annotation.Keep
import serialization.JsonFieldName

/**
 * Response carrying only the id of the IBAN an operation touched.
 */
@Keep
data class IbanOperationJson(
    @JsonFieldName("id") val id: String,
)
