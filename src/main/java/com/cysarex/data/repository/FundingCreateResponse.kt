package com.cysarex.data.repository

import am.c_2

import androidx.annotation.Keep

/**
 * All fields are non-null, so every key is expected in each response. Amounts are Int, unlike the
 * Long funding id.
 */
@Keep
internal data class FundingCreateResponse(
    @c_2("eligible") val eligible: Boolean,
    @c_2("funding_id") val fundingId: Long,
    @c_2("available_amount") val availableAmount: Int,
    @c_2("available_amount_left") val availableAmountLeft: Int,
    @c_2("client_token") val clientToken: String,
    @c_2("delay_next_credit") val delayNextCredit: Int
)
