package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * The answer to a mini-loan simulation (SimulationLoansJson): the amounts of the offer.
 */
data class SimulateResponseJson(
    @SerializedName("amount")
    var amount: Double,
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
