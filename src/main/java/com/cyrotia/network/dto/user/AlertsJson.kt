package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

/**
 * The user's alert state; welmeTro is the code of the card to show.
 */
data class AlertsJson(
    @SerializedName("welme_tro")
    val welmeTro: String,
)
