/*
 * Share of the recommended savings for one account type: its amount and percentage, the ids of its
 * recommendations and the ids of those already done. The JSON key type fills accountType.
 */
package com.cyrotia.network.dto.json.goal

import com.google.gson.annotations.SerializedName

data class InvestmentBreakdownJson(
    @SerializedName("type")
    val accountType: String?,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("percentage")
    val percentage: Double?,
    @SerializedName("recommendation_ids")
    val recommendationIds: List<String>?,
    @SerializedName("done_recommendation_ids")
    val doneRecommendationIds: List<String>?,
)
