/*
 * Gson-mapped loan status payload linking a funding id and demand id to an amount, payment
 * schedules, delivery type and status string.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LoanStatusJson(
	@SerializedName("funding_id") val fundingId: Long,
	@SerializedName("demand_id") val demandId: String,
	@SerializedName("amount") val amount: Double,
	@SerializedName("payment_schedules") val paymentSchedules: List<PaymentSchedules>,
	@SerializedName("delivery_type") val deliveryType: String,
	@SerializedName("status") val status: String
)
