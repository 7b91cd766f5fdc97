package com.cyrotia.network.dto.json.iban

import androidx.annotation.Keep
import serialization.JsonFieldName

/**
 * Update body; the main flag goes out under the key "is_main", not "main".
 */
@Keep
data class UpdateIbanJson(
    @JsonFieldName("owner_name") val ownerName: String?,
    @JsonFieldName("is_main") val main: Boolean,
    @JsonFieldName("label") val label: String?,
)
