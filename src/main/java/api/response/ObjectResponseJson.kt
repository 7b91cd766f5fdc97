package api.response

import com.google.gson.annotations.SerializedName

/**
 * REST API OBJECT RESPONSE
 *
 *
 * @param T         Object type
 */

data class ObjectResponseJson<T> (
        @SerializedName("resources") val resource: T?
)
