package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * Each c_2 value is the JSON key for its field, so renaming a Kotlin property is harmless but
 * changing a key string breaks parsing.
 */
@Keep
data class LoanStatusJson(
    @field:c_2("funding_id")
    val fundingId: Long,
    @field:c_2("demand_id")
    val demandId: String,
    @field:c_2("amount")
    val amount: Double,
    @field:c_2("payment_schedules")
    val paymentSchedules: List<PaymentSchedules>,
    @field:c_2("delivery_type")
    val deliveryType: String,
    @field:c_2("status")
    val status: String,
)
