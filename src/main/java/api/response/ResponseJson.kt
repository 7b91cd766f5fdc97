package api.response

import serialization.JsonFieldName

/**
 * REST API RESPONSE
 *
 */

data class ResponseJson<T>(@JsonFieldName("resources") val resources : List<T>)
