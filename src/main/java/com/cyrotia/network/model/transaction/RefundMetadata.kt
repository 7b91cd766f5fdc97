package com.cyrotia.network.model.transaction

import com.google.gson.annotations.SerializedName

/**
 * Represents json model for specific transaction metadata
 */

data class RefundMetadata(
    @SerializedName("refunding")
    val refunding: List<RefundTransactionJson>?,
    @SerializedName("refunded_by")
    val refundBy: List<RefundTransactionJson>?
)
