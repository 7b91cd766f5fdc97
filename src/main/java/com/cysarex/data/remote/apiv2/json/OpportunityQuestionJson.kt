/*
 * Optional question block of an opportunity; every field may be null, and toEntity copies each
 * field into OpportunityQuestion, reusing the CTA type enum.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.cysarex.data.entity.OpportunityCtaType
import com.google.gson.annotations.SerializedName

@Keep
data class OpportunityQuestionJson(
    @SerializedName("type") val type: OpportunityCtaType?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("url") val url: String?,
)
