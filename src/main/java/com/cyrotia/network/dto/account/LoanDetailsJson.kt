/*
 * Gson model of an account's loan details, nested under AccountJson's loan_details. Dates stay raw
 * strings, and every field is nullable, so a missing key leaves null.
 */
package com.cyrotia.network.dto.account

import com.google.gson.annotations.SerializedName

data class LoanDetailsJson(
    @SerializedName("next_payment_date")
    val nextPaymentDate: String?,
    @SerializedName("next_payment_amount")
    val nextPaymentAmount: Double?,
    @SerializedName("maturity_date")
    val maturityDate: String?,
    @SerializedName("opening_date")
    val openingDate: String?,
    @SerializedName("interest_rate")
    val interestRate: Double?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("borrowed_capital")
    val borrowedCapital: Double?,
    @SerializedName("repaid_capital")
    val repaidCapital: Double?,
    @SerializedName("remaining_capital")
    val remainingCapital: Double?,
    @SerializedName("total_estimated_interests")
    val totalEstimatedInterests: Double?,
)
