/*
 * Amount the user saved last month, as a single non-null number.
 */
package com.cyrotia.network.dto.json.goal

import com.google.gson.annotations.SerializedName

data class LastMonthSavingsJson(
    @SerializedName("last_month_savings")
    val lastMonthSavings: Double,
)
