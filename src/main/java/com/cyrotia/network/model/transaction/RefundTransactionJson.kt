/*
 * Holds the single id key of a refund transaction from JSON.
 */
package com.cyrotia.network.model.transaction

import com.google.gson.annotations.SerializedName

data class RefundTransactionJson(
    @SerializedName("id")
    val id: Long
)
