/*
 * Gson-mapped body holding a single screen name, carried under the JSON key screen_name.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class OpportunityHasSkippedOnboardingJson(
    @field:SerializedName("screen_name") val screenName: String,
)
