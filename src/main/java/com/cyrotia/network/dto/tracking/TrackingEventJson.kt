/*
 * Holds one tracking event in the form Gson maps to JSON.
 */
package com.cyrotia.network.dto.tracking

import com.google.gson.annotations.SerializedName

/**
 * The name property is sent as event_id; distinctId and profileProperties default to null when
 * left out.
 */
data class TrackingEventJson(

    @SerializedName("event_id")
    val name: String,

    @SerializedName("event_properties")
    val properties: Any,

    @SerializedName("distinct_id")
    val distinctId: String? = null,

    @SerializedName("profile_properties")
    val profileProperties: Any? = null,
)
