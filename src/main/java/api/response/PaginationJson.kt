package api.response

import serialization.JsonFieldName

/**
 * Either URI may be null or blank on the first or last page.
 */
data class PaginationJson(
    @JsonFieldName("previous_uri") val previousUri: String?,
    @JsonFieldName("next_uri")     val nextUri: String?
)
