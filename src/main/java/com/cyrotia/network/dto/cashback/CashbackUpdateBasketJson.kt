/*
 * Gson mapping of a basket update: an amount and an integer quantity_query.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class CashbackUpdateBasketJson(
    @SerializedName("amount") val amount: Float,
    @SerializedName("quantity_query") val quantityQuery: Int,
)
