/*
 * Holds only an optional title, which toEntity wraps in OpportunityUnavailable even when this
 * block is absent.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpportunityUnavailableJson(
    @SerializedName("title") val title: String?,
)
