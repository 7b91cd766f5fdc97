package api.response

import com.cysarex.utils.date.BkDateTime
import serialization.JsonFieldName
import util.isNotNullOrBlank

/**
 * REST API URI RESPONSE
 *
 */

data class UriResponseJson<T>(@JsonFieldName("resources") val resources: List<T>,
                              @JsonFieldName("updated_at") val updatedAt: BkDateTime?,
                              @JsonFieldName("next_uri") private val nextUri: String?
) {

    /**
     * Only call getNextUri when this returns true; getNextUri throws on null.
     */
    fun hasNextUri() = nextUri.isNotNullOrBlank()

    fun getNextUri() = nextUri!!
}
