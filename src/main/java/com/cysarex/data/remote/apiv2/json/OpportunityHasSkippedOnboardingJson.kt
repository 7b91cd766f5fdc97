package com.cysarex.data.remote.apiv2.json

import am.c_2
import androidx.annotation.Keep

@Keep
data class OpportunityHasSkippedOnboardingJson(
    @field:c_2("screen_name") val screenName: String,
)
