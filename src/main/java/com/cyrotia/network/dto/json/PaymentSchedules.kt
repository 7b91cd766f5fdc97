/*
 * One scheduled installment: its rank, its amount as a Double and its payment date kept as an
 * unparsed string.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentSchedules(
    @SerializedName("rank") val rank: Int,
    @SerializedName("amount") val amount: Double,
    @SerializedName("payment_date") val paymentDate: String
)
