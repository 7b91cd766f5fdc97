package api.response

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * REST API DATED RESPONSE
 *
 */

data class DatedResponseJson<T>(@SerializedName("generated_at") val generatedAt: BkDateTime?,
                                @SerializedName("updated_at") val updatedAt: BkDateTime?,
                                @SerializedName("resources") val resources: List<T>?)
