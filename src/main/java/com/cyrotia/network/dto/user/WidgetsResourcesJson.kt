package com.cyrotia.network.dto.user

import androidx.annotation.Keep
import serialization.JsonFieldName

/**
 * A null widgets list means the key was absent, distinct from an empty list.
 */
@Keep
data class WidgetsResourcesJson(
    @field:JsonFieldName("widgets")
    val widgets: List<WidgetJson>?
)
