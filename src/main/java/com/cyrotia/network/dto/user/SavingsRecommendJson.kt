package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

/**
 * Savings products recommended to the user, as free-form labels.
 */
data class SavingsRecommendJson(
    @SerializedName("user input / funnel onboarding / savings recommend")
    val savingsRecommend: List<String>?,
)
