package com.cysarex.data.remote.apiv2.json

import am.c_2
import androidx.annotation.Keep
import com.cysarex.data.entity.OpportunityStatus
import com.cysarex.data.entity.OpportunityUserStatus

@Keep
data class OpportunityClickedJson(
    @field:c_2("status") val status: OpportunityStatus,
    @field:c_2("user_status") val userStatus: OpportunityUserStatus,
    @field:c_2("opp_name") val oppName: String
)
