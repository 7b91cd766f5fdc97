package api.response

import json.JsonFieldName

/**
 * REST API OBJECT RESPONSE
 *
 *
 * @param T         Object type
 */

data class ObjectResponseJson<T> (
        @JsonFieldName("resources") val resources: T
)
