/*
 * Maps a schedule result: a new amount, the delivery, management and card fees, the delivery fee
 * type as a string, and the PaymentSchedules entries from payment_schedules.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ScheduleResponse(
    @SerializedName("new_amount")
    val newAmount: Double,
    @SerializedName("delivery_fees")
    val deliveryFees: Double,
    @SerializedName("management_fees")
    val managementFees: Double,
    @SerializedName("card_fees")
    val cardFees: Double,
    @SerializedName("delivery_fees_type")
    val deliveryFeesType: String,
    @SerializedName("payment_schedules")
    val paymentSchedules: List<PaymentSchedules>
)
