package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName
import com.cysarex.utils.date.BkDateTime

/**
 * Every field is non-null. Amounts come back as Double, unlike the Int amount sent in
 * SimulateCLDataJson. The creation date is read into BkDateTime.
 */
data class SimulateCLResponseJson(
    @JsonFieldName("amount")
    var amount: Double,
    @JsonFieldName("creation_date")
    var creationDate: BkDateTime,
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
