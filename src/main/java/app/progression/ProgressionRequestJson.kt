/*
 * Gson request body carrying product and step keys, either of which may be null.
 */
package app.progression

import com.google.gson.annotations.SerializedName

data class ProgressionRequestJson(
    @SerializedName("product_key") val productKey: String?,
    @SerializedName("step_key") val step_key: String?,
)
