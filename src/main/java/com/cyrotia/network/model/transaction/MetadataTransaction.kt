package com.cyrotia.network.model.transaction

import am.c_2

/**
 * Represents json model for transaction metadata
 */

data class MetadataTransaction(
    @c_2("optimization")
    val optimization: OptimizationMetadata?,
    @c_2("refund")
    val refund: RefundMetadata?,
    @c_2("missed_cashback")
    val missedCashbackMetadata: MissedCashbackMetadata? = null
)
