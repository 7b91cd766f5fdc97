package com.cysarex.data.repository

import am.c_2
import androidx.annotation.Keep

/**
 * Serialized field names come from the c_2 annotations, so renaming properties keeps the wire
 * format.
 */
@Keep
data class PaymentSchedules(
    @c_2("rank")
    val rank: Int,
    @c_2("amount")
    val amount: Double,
    @c_2("payment_date")
    val paymentDate: String
)
