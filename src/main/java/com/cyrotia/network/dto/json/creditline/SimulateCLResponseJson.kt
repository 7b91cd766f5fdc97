/*
 * Gson fills this from a credit line simulation result: amount, creation date, next monthly
 * amount, taeg and tnc, and the total amount, insurance and interest due.
 */
package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName
import com.cysarex.utils.date.BkDateTime

/**
 * Gson does not enforce Kotlin non-null types, so a key missing from the JSON leaves a Double at
 * 0.0 and creationDate null.
 */
data class SimulateCLResponseJson(
    @SerializedName("amount")
    var amount: Double,
    @SerializedName("creation_date")
    var creationDate: BkDateTime,
    @SerializedName("next_monthly_amount")
    var nextMonthlyAmount: Double,
    @SerializedName("taeg")
    var taeg: Double,
    @SerializedName("tnc")
    var tnc: Double,
    @SerializedName("total_amount_due")
    var totalAmountDue: Double,
    @SerializedName("total_insurance_due")
    var totalInsuranceDue: Double,
    @SerializedName("total_interest_due")
    var totalInterestDue: Double
)
