package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName

/**
 * Product details of a credit line: linked IBAN identifier and insurance subscription flag.
 */
data class ProductJson(
    @field:JsonFieldName("iban_id")
    var ibanId: String,
    @field:JsonFieldName("insurance_subscribed")
    var insuranceSubscribed: Boolean
)
