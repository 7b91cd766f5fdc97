/*
 * Holds a status string and a nullable reason, each bound by Gson to its annotated JSON key.
 */
package com.cyrotia.network.dto.opportunity

import com.google.gson.annotations.SerializedName

data class UpdateOpportunityUserStatusJson(
    @field:SerializedName("status")
    val status: String,
    @field:SerializedName("reason")
    val reason: String?
)
