/*
 * Two strings, status and reason, that Gson serializes under keys of the same names.
 */
package com.cyrotia.network.model.opportunity

import com.google.gson.annotations.SerializedName

data class UpdateOpportunityUserStatusJson(
    @SerializedName("status") val status: String,
    @SerializedName("reason") val reason: String,
)
