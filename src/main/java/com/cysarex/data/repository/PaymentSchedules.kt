package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Serialized field names come from the SerializedName annotations, so renaming properties keeps the wire
 * format.
 */
@Keep
data class PaymentSchedules(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("payment_date")
    val paymentDate: String
)
