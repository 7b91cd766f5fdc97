package api.response

import serialization.JsonFieldName

/**
 * REST API OBJECT RESPONSE
 *
 *
 * @param T         Object type
 */

data class ObjectResponseJson<T> (
        @JsonFieldName("resources") val resource: T?
)
