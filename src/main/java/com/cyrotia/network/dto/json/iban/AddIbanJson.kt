package com.cyrotia.network.dto.json.iban

import androidx.annotation.Keep
import serialization.JsonFieldName

/**
 * Request body for adding an IBAN; owner name and label are required here, unlike in updates.
 */
@Keep
data class AddIbanJson(
    @JsonFieldName("iban") val iban: String,
    @JsonFieldName("owner_name") val ownerName: String,
    @JsonFieldName("label") val label: String,
)
