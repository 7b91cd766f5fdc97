/*
 * Pairs a widget id with an integer position, and @Keep shields the class from code shrinking.
 */
package com.cyrotia.network.dto.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WidgetJson(
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("position")
    val position: Int
)
