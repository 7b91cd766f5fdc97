/*
 * Gson reads category, sub_category and reason strings, and @SerializedName maps the key
 * sub_category onto subCategory.
 */
package com.cyrotia.network.model.opportunity

import com.google.gson.annotations.SerializedName

data class OptOutsOpportunityBillingJson(
    @SerializedName("category") val category: String,
    @SerializedName("sub_category") val subCategory: String,
    @SerializedName("reason") val reason: String,
)
