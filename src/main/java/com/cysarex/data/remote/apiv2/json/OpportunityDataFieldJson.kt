package com.cysarex.data.remote.apiv2.json

import am.c_2
import androidx.annotation.Keep

/**
 * All three fields may be null; callers must handle a missing label, image or value.
 */
@Keep
data class OpportunityDataFieldJson(
    @field:c_2("label") val label: String?,
    @field:c_2("image_url") val imageUrl: String?,
    @field:c_2("value") val value: String?,
)
