package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName value is the JSON key for its field, so renaming a Kotlin property is harmless but
 * changing a key string breaks parsing.
 */
@Keep
data class LoanStatusJson(
    @field:SerializedName("funding_id")
    val fundingId: Long,
    @field:SerializedName("demand_id")
    val demandId: String,
    @field:SerializedName("amount")
    val amount: Double,
    @field:SerializedName("payment_schedules")
    val paymentSchedules: List<PaymentSchedules>,
    @field:SerializedName("delivery_type")
    val deliveryType: String,
    @field:SerializedName("status")
    val status: String,
)
