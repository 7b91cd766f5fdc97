package com.cysarex.data.remote.apiv2.json

import am.JsonName

/**
 * Wraps any payload found under the "resources" key; T is covariant.
 */
internal data class ObjectResponseJson<out T>(
    @JsonName("resources")
    val resources: T
)
