package com.cyrotia.network.dto.transaction

import uo.c_2

/**
 * Each side lists linked refund transactions; either list may be null.
 */
data class RefundMetadata(

    @c_2("refunding")
    val refunding: List<RefundTransactionJson>?,

    @c_2("refunded_by")
    val refundBy: List<RefundTransactionJson>?,
)
