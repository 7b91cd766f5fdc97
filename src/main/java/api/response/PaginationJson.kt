/*
 * Holds the neighbouring page links; a blank next link ends pagination.
 */
package api.response

import com.google.gson.annotations.SerializedName

data class PaginationJson(
    @SerializedName("previous_uri") val previousUri: String?,
    @SerializedName("next_uri")     val nextUri: String?
)
