package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * Job of the credit line customer: contract type and professional category, as API values.
 */
data class JobJson(
    @field:SerializedName("contract_type")
    var contractType: String,
    @field:SerializedName("profession")
    var profession: String
)
