/*
 * Wraps a JSON cart array whose element type T the caller chooses.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class ResponseCashbackCartJson<T>(
    @SerializedName("cart")
    val cart: List<T>
)
