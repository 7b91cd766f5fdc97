package com.cyrotia.network.dto.json.goal

import com.google.gson.annotations.SerializedName

/**
 * Where the user's savings should go, by account type.
 */
data class InvestmentRecommendationJson(
    @SerializedName("investor_profile")
    val investorProfile: String?,
    @SerializedName("last_month_savings")
    val lastMonthSavings: Double?,
    @SerializedName("unsynchronized_savings")
    val unsynchronizedSavings: Double?,
    @SerializedName("total_savings")
    val totalSavings: Double?,
    @SerializedName("precautionary_savings_threshold")
    val precautionarySavingsThreshold: Double?,
    @SerializedName("precautionary_savings_secured")
    val precautionarySavingsSecured: Boolean?,
    @SerializedName("breakdown")
    val investmentBreakdownList: List<InvestmentBreakdownJson>?,
    @SerializedName("investment_term")
    val investmentTerm: String?,
    @SerializedName("taxation")
    val taxation: String?,
    @SerializedName("implication")
    val implication: String?,
)
