package com.cyrotia.network.dto.transaction

import uo.c_2

/**
 * Groups optional per-kind details; missed cashback defaults to null, optimization and refund must
 * be passed.
 */
data class MetadataTransaction(

    @c_2("optimization")
    val optimization: OptimizationMetadata?,

    @c_2("refund")
    val refund: RefundMetadata?,

    @c_2("missed_cashback")
    val missedCashbackMetadata: MissedCashbackMetadata? = null,
)
