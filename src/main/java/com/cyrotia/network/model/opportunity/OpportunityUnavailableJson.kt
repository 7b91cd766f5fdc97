/*
 * Wraps a single title string that Gson reads from the JSON key title.
 */
package com.cyrotia.network.model.opportunity

import com.google.gson.annotations.SerializedName

data class OpportunityUnavailableJson(
    @SerializedName("title") val title: String,
)
