/*
 * Wraps a JSON "cart" array whose element type the caller chooses through T.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class ResponseCashbackCartJson<T>(
    @field:SerializedName("cart")
    val cart: List<T>,
)
