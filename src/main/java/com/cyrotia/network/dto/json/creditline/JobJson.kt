package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName

/**
 * Job of the credit line customer: contract type and professional category, as API values.
 */
data class JobJson(
    @field:JsonFieldName("contract_type")
    var contractType: String,
    @field:JsonFieldName("profession")
    var profession: String
)
