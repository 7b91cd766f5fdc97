package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * One scheduled payment; paymentDate stays a raw string and is not parsed here.
 */
@Keep
data class PaymentSchedules(
    @c_2("rank") val rank: Int,
    @c_2("amount") val amount: Double,
    @c_2("payment_date") val paymentDate: String
)
