package api.response

import json.JsonFieldName

/**
 * REST API RESPONSE
 *
 */

data class ResponseJson<T>(@JsonFieldName("resources") val resources : List<T>)
