package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * Monthly budget of the credit line customer, in whole euros: income, pensions, housing status and
 * its cost, other charges and other credits.
 */
data class FundsJson(
    @field:SerializedName("income")
    var income: Int,
    @field:SerializedName("pensions")
    var pensions: Int,
    @field:SerializedName("housing")
    var housing: String,
    @field:SerializedName("housing_costs")
    var housingCosts: Int,
    @field:SerializedName("other_charges")
    var otherCharges: Int,
    @field:SerializedName("other_credits")
    var otherCredits: Int
)
