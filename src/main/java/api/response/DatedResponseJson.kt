package api.response

import com.cysarex.utils.date.BkDateTime
import serialization.JsonFieldName

/**
 * REST API DATED RESPONSE
 *
 */

data class DatedResponseJson<T>(@JsonFieldName("generated_at") val generatedAt: BkDateTime?,
                                @JsonFieldName("updated_at") val updatedAt: BkDateTime?,
                                @JsonFieldName("resources") val resources: List<T>?)
