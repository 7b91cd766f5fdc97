/*
 * Holds a purchase amount and product type, read by Gson from the amount and product_type keys.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName

data class PurchaseActionJson(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("product_type")
    val productType: String
)
