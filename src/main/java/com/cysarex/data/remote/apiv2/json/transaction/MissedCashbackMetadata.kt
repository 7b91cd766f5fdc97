package com.cysarex.data.remote.apiv2.json.transaction

import am.c_2
import androidx.annotation.Keep
import com.cysarex.data.cashback.CashbackType

/**
 * Each field maps to the JSON key named in its annotation; merchantName is the only nullable field
 * here.
 */
@Keep
data class MissedCashbackMetadata(
    @c_2("id") val id: String,
    @c_2("amount") val amount: Double,
    @c_2("cashback_type") val cashbackType: CashbackType,
    @c_2("merchant_id") val merchantId: String,
    @c_2("merchant_name") val merchantName: String?,
    @c_2("can_be_unlocked") val canBeUnlocked: Boolean
)
