/*
 * Gson model with three required strings, category, sub-category and reason; it has no conversion
 * method of its own here.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OptOutsOpportunityBillingJson(
    @SerializedName("category") val category: String,
    @SerializedName("sub_category") val subCategory: String,
    @SerializedName("reason") val reason: String
)
