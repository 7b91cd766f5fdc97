package api.response

import com.google.gson.annotations.SerializedName

/**
 * REST API RESPONSE
 *
 */

data class ResponseJson<T>(@SerializedName("resources") val resources : List<T>)
