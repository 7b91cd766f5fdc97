package com.cyrotia.network.model.transaction

import com.google.gson.annotations.SerializedName

/**
 * Represents json model for transaction metadata
 */

data class MetadataTransaction(
    @SerializedName("optimization")
    val optimization: OptimizationMetadata?,
    @SerializedName("refund")
    val refund: RefundMetadata?,
    @SerializedName("missed_cashback")
    val missedCashbackMetadata: MissedCashbackMetadata? = null
)
