/*
 * Holds two nullable lists of refund transactions under the keys refunding and refunded_by; the
 * property refundBy reads refunded_by.
 */
package com.cyrotia.network.dto.transaction

import com.cysarex.data.remote.apiv2.json.transaction.RefundTransactionJson
import com.google.gson.annotations.SerializedName

data class RefundMetadata(

    @SerializedName("refunding")
    val refunding: List<RefundTransactionJson>?,

    @SerializedName("refunded_by")
    val refundBy: List<RefundTransactionJson>?,
)
