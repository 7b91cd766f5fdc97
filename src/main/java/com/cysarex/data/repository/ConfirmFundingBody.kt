package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Body for confirming a funding; amount is a whole Int and the delivery option is a free string.
 */
@Keep
data class ConfirmFundingBody(
    @JsonKey("amount")
    val amount: Int,
    @JsonKey("delivery_option")
    val option: String
)
