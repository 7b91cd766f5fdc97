/*
 * Label and value text pair for a feed card, both defaulting to empty strings.
 */
package com.cyrotia.network.dto.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardDataJson(
    @SerializedName("label")
    var label: String = "",
    @SerializedName("value")
    var value: String = "")
