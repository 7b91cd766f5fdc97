package com.cyrotia.network.dto.tracking

import uo.c_2

/**
 * Wire keys differ from property names: name is sent as event_id, properties as event_properties.
 */
data class TrackingEventJson(

    @c_2("event_id")
    val name: String,

    @c_2("event_properties")
    val properties: Any,

    @c_2("distinct_id")
    val distinctId: String? = null,

    @c_2("profile_properties")
    val profileProperties: Any? = null,
)
