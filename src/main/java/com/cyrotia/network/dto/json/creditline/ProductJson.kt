/*
 * Decodes a product's iban_id reference and whether insurance was subscribed, using Gson wire
 * names.
 */
package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

data class ProductJson(
    @field:SerializedName("iban_id")
    var ibanId: String,
    @field:SerializedName("insurance_subscribed")
    var insuranceSubscribed: Boolean
)
