package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * Both fields are nullable, so a payload may omit either key.
 */
@Keep
data class PaymentPageJson(
    @c_2("proDisplay") val proDisplay: Boolean?,
    @c_2("from") val from: Int?
)
