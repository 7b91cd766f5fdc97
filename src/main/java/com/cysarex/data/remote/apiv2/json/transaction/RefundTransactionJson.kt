/*
 * Minimal transaction reference in refund metadata, holding only a Long id.
 */
package com.cysarex.data.remote.apiv2.json.transaction

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
 data class RefundTransactionJson(
    @SerializedName("id") val id: Long
)
