package com.cyrotia.network.model.transaction

import am.c_2

/**
 * Represents json model for specific transaction metadata
 */

data class RefundMetadata(
    @c_2("refunding")
    val refunding: List<RefundTransactionJson>?,
    @c_2("refunded_by")
    val refundBy: List<RefundTransactionJson>?
)
