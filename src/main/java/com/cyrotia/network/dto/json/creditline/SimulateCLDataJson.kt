package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName

/**
 * The credit line id may be null; the amount is sent as a whole-number Int.
 */
data class SimulateCLDataJson(
    @JsonFieldName("credit_line_id")
    var idCreditLine: String?,
    @JsonFieldName("amount")
    var amount: Int,
    @JsonFieldName("type")
    var type: String,
)
