/*
 * Carries a numeric cashback amount parsed from JSON alongside its initial value.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class CashbackValueJson(
    @field:SerializedName("value")
    val value: Double,
    @field:SerializedName("initial_value")
    val initialValue: Double,
)
