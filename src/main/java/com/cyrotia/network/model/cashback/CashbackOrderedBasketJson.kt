/*
 * Gson-mapped basket with a float amount and two integer counts from snake_case keys.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class CashbackOrderedBasketJson(
    @SerializedName("amount") val amount: Float,
    @SerializedName("quantity_locked") val quantityLocked: Int,
    @SerializedName("quantity_query") val quantityQuery: Int,
)
