/*
 * Gson model of one instruction step: its text and its number.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class StepJson(
    @SerializedName("number")
    val number: Int,
    @SerializedName("text")
    val text: String
)
