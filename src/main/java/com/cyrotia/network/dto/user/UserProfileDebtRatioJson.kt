package com.cyrotia.network.dto.user

import serialization.JsonFieldName

/**
 * Key is the full French path; null when absent.
 */
data class UserProfileDebtRatioJson(
    @JsonFieldName("user input / taux d'endettement / taux final")
    val finalRate: Double? = null,
)
