package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Request body pairing a basket amount with the quantity_query count.
 */
data class CashbackUpdateBasketJson(
    @JsonFieldName("amount") val amount: Float,
    @JsonFieldName("quantity_query") val quantityQuery: Int,
)
