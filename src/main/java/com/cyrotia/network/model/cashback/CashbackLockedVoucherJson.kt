/*
 * Gson maps a JSON locked-voucher entry into its amount and locked quantity.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class CashbackLockedVoucherJson(
    @SerializedName("amount")
    val amount: Float,

    @SerializedName("quantity_locked")
    val quantityLocked: Int,
)
