/*
 * Holds the reply to a funding request: eligibility, an id, two amounts, a client token and a
 * credit delay.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Gson fills this class without its constructor, so a missing key leaves clientToken null despite
 * its type.
 */
@Keep
data class FundingCreateResponse(
    @SerializedName("eligible") val eligible: Boolean,
    @SerializedName("funding_id") val fundingId: Long,
    @SerializedName("available_amount") val availableAmount: Int,
    @SerializedName("available_amount_left") val availableAmountLeft: Int,
    @SerializedName("client_token") val clientToken: String,
    @SerializedName("delay_next_credit") val delayNextCredit: Int
)
