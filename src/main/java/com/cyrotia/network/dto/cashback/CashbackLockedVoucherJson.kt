/*
 * Gson reads a locked voucher entry's amount and locked quantity into this.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class CashbackLockedVoucherJson(
    @SerializedName("amount")
    val amount: Float,

    @SerializedName("quantity_locked")
    val quantityLocked: Int
)
