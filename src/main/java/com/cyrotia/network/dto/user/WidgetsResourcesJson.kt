/*
 * Lists widgets in a nullable list, so a missing widgets key gives null rather than empty.
 */
package com.cyrotia.network.dto.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WidgetsResourcesJson(
    @field:SerializedName("widgets")
    val widgets: List<WidgetJson>?
)
