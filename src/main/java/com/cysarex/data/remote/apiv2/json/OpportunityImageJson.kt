package com.cysarex.data.remote.apiv2.json

import am.c_2
import androidx.annotation.Keep

/**
 * Both url and background_color are non-null, so each must be present.
 */
@Keep
data class OpportunityImageJson(
    @field:c_2("url") val url: String,
    @field:c_2("background_color") val backgroundColor: String,
)
