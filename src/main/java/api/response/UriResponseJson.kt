/*
 * Holds one resource list with an update time and an optional next link.
 */
package api.response

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName
import util.isNotNullOrBlank

/**
 * REST API URI RESPONSE
 *
 */

data class UriResponseJson<T>(@SerializedName("resources") val resources: List<T>,
                              @SerializedName("updated_at") val updatedAt: BkDateTime?,
                              @SerializedName("next_uri") private val nextUri: String?
) {

    fun hasNextUri() = nextUri.isNotNullOrBlank()

    /**
     * The non-null assertion throws when nextUri is null, so guard the call with hasNextUri.
     */
    fun getNextUri() = nextUri!!
}
