/*
 * Gson-mapped payload carrying an opportunity's status, the user's status on it and its name,
 * bound to snake_case JSON keys.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.cysarex.data.entity.OpportunityStatus
import com.cysarex.data.entity.OpportunityUserStatus

@Keep
data class OpportunityClickedJson(
    @field:SerializedName("status") val status: OpportunityStatus,
    @field:SerializedName("user_status") val userStatus: OpportunityUserStatus,
    @field:SerializedName("opp_name") val oppName: String
)
