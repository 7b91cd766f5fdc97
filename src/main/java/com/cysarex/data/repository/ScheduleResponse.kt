package com.cysarex.data.repository

import am.c_2
import androidx.annotation.Keep

/**
 * Every field is non-null, so a response without paymentSchedules breaks Kotlin's null checks when
 * it is read.
 */
@Keep
data class ScheduleResponse(
    @c_2("new_amount")
    val newAmount: Double,
    @c_2("delivery_fees")
    val deliveryFees: Double,
    @c_2("management_fees")
    val managementFees: Double,
    @c_2("card_fees")
    val cardFees: Double,
    @c_2("delivery_fees_type")
    val deliveryFeesType: String,
    @c_2("payment_schedules")
    val paymentSchedules: List<PaymentSchedules>
)
