/*
 * Generic Gson envelope that deserializes the "resources" key into the payload type T.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName

internal data class ObjectResponseJson<out T>(
    @SerializedName("resources")
    val resources: T
)
