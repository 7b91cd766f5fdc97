/*
 * Gson-mapped record of a missed cashback: id, amount, cashback type, merchant id and name, and
 * whether it can be unlocked; only merchantName is declared nullable.
 */
package com.cysarex.data.remote.apiv2.json.transaction

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.cysarex.data.cashback.CashbackType

@Keep
data class MissedCashbackMetadata(
    @SerializedName("id") val id: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("cashback_type") val cashbackType: CashbackType,
    @SerializedName("merchant_id") val merchantId: String,
    @SerializedName("merchant_name") val merchantName: String?,
    @SerializedName("can_be_unlocked") val canBeUnlocked: Boolean
)
