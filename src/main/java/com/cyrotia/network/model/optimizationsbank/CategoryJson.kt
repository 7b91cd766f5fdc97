/*
 * One labelled amount, which Gson reads as a Double and a string.
 */
package com.cyrotia.network.model.optimizationsbank

import com.google.gson.annotations.SerializedName

data class CategoryJson(
    @SerializedName("amount") val amount: Double,
    @SerializedName("label") val label: String,
)
