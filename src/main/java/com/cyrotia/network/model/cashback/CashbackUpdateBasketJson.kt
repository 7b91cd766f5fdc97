/*
 * Carries an amount and the quantity_query count as a Gson-mapped JSON body.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class CashbackUpdateBasketJson(
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("quantity_query")
    val quantityQuery: Int
)
