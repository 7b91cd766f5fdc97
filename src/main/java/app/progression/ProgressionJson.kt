/*
 * Gson model of a product and its current step, read from snake_case keys.
 */
package app.progression

import com.google.gson.annotations.SerializedName

data class ProgressionJson(
    @SerializedName("product") var product: String,
    @SerializedName("current_step") var currentStep: String,
)
