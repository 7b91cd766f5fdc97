package com.cyrotia.network.dto.json

import serialization.JsonFieldName

/**
 * The answer to a mini-loan simulation (SimulationLoansJson): the amounts of the offer.
 */
data class SimulateResponseJson(
    @JsonFieldName("amount")
    var amount: Double,
    @JsonFieldName("next_monthly_amount")
    var nextMonthlyAmount: Double,
    @JsonFieldName("taeg")
    var taeg: Double,
    @JsonFieldName("tnc")
    var tnc: Double,
    @JsonFieldName("total_amount_due")
    var totalAmountDue: Double,
    @JsonFieldName("total_insurance_due")
    var totalInsuranceDue: Double,
    @JsonFieldName("total_interest_due")
    var totalInterestDue: Double
)
