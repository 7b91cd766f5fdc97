package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * The customer and the chosen product that open a credit line folder.
 */
data class CreditLineJsonData(
    @SerializedName("customer")
    val customer: CustomerJson,
    @SerializedName("product")
    val product: ProductJson,
)
