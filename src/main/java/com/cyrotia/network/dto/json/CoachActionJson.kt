package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One action of a coach theme, with the call to action it opens; keys as in the feed cards.
 */
@Keep
data class CoachActionJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("ordinal")
    val ordinal: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("cta_type")
    val ctaType: Int,
    @SerializedName("cta_url")
    val ctaUrl: String?,
    @SerializedName("cta_label")
    val ctaLabel: String?,
    @SerializedName("validation_label")
    val validationLabel: String?,
    @SerializedName("show_validation")
    val showValidation: Boolean
)
