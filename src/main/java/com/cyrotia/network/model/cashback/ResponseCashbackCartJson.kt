package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Generic wrapper whose T is chosen by the caller; cart holds the list under the "cart" key.
 */
data class ResponseCashbackCartJson<T>(
    @c_2("cart")
    val cart: List<T>
)
