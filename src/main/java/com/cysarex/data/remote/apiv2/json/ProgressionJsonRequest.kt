/*
 * Request body that sends a product key and a step key as product_key and step_key.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName

data class ProgressionJsonRequest(
    @SerializedName("product_key")
    val productKey: String?,
    @SerializedName("step_key")
    val step_key: String?
)
