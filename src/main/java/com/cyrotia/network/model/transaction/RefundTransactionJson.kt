package com.cyrotia.network.model.transaction

import am.c_2

/**
 * Response body for a refund; only the id is read, any other fields are ignored.
 */
data class RefundTransactionJson(
    @c_2("id")
    val id: Long
)
