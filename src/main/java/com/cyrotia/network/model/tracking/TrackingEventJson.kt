package com.cyrotia.network.model.tracking

import com.google.gson.annotations.SerializedName

/**
 * Represents json model for app tracking events
 */

data class TrackingEventJson(
    @SerializedName("event_id")
    val name: String,
    @SerializedName("event_properties")
    val properties: Any,
    @SerializedName("distinct_id")
    val distinctId: String? = null,
    @SerializedName("profile_properties")
    val profileProperties: Any? = null
)
