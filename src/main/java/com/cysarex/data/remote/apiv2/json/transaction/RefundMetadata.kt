/*
 * Gson-mapped refund links: two nullable lists of RefundTransactionJson under refunding and
 * refunded_by (property refundBy).
 */
package com.cysarex.data.remote.apiv2.json.transaction

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RefundMetadata(
    @SerializedName("refunding") val refunding: List<RefundTransactionJson>?,
    @SerializedName("refunded_by") val refundBy: List<RefundTransactionJson>?
)
