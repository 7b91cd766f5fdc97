/*
 * Groups a transaction's optional metadata; optimization and refund have no defaults, so Kotlin
 * callers must pass them, even as null.
 */
package com.cyrotia.network.dto.transaction

import com.google.gson.annotations.SerializedName

data class MetadataTransaction(

    @SerializedName("optimization")
    val optimization: OptimizationMetadata?,

    @SerializedName("refund")
    val refund: RefundMetadata?,

    @SerializedName("missed_cashback")
    val missedCashbackMetadata: MissedCashbackMetadata? = null,
)
