package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Generic over the element type, so any payload whose list sits under the "cart" key can reuse
 * this wrapper.
 */
data class ResponseCashbackCartJson<T>(
    @field:JsonFieldName("cart")
    val cart: List<T>,
)
