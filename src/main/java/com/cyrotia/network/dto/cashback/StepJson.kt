/*
 * Holds one numbered text step parsed from JSON.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class StepJson(
    @field:SerializedName("number")
    val number: Int,
    @field:SerializedName("text")
    val text: String,
)
