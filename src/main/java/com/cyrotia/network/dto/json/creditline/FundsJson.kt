package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName

/**
 * Monthly budget of the credit line customer, in whole euros: income, pensions, housing status and
 * its cost, other charges and other credits.
 */
data class FundsJson(
    @field:JsonFieldName("income")
    var income: Int,
    @field:JsonFieldName("pensions")
    var pensions: Int,
    @field:JsonFieldName("housing")
    var housing: String,
    @field:JsonFieldName("housing_costs")
    var housingCosts: Int,
    @field:JsonFieldName("other_charges")
    var otherCharges: Int,
    @field:JsonFieldName("other_credits")
    var otherCredits: Int
)
