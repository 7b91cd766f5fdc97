/*
 * Gson model of a titled, ordered group of numbered steps, each a StepJson.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class UtilisationStepJson(
    @SerializedName("title")
    val title: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("steps")
    val steps: List<StepJson>
)
