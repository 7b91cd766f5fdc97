package com.cyrotia.network.model.tracking

import am.c_2

/**
 * Represents json model for app tracking events
 */

data class TrackingEventJson(
    @c_2("event_id")
    val name: String,
    @c_2("event_properties")
    val properties: Any,
    @c_2("distinct_id")
    val distinctId: String? = null,
    @c_2("profile_properties")
    val profileProperties: Any? = null
)
