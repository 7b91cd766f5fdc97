/*
 * Reads an ordered basket from JSON, binding the snake_case keys quantity_locked and
 * quantity_query to camelCase properties.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class CashbackOrderedBasketJson(
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("quantity_locked")
    val quantityLocked: Int,
    @SerializedName("quantity_query")
    val quantityQuery: Int,
)
