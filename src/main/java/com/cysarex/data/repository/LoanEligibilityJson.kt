/*
 * Gson-mapped loan eligibility payload: whether a loan is allowed, the total and remaining
 * amounts, and an optional refresh timestamp string.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LoanEligibilityJson(
	@SerializedName("eligible") val eligible: Boolean,
	@SerializedName("available_amount") val availableAmount: Int,
	@SerializedName("available_amount_left") val availableAmountLeft: Int,
	@SerializedName("refreshed_at") val refreshedAt: String?
)
