/*
 * Wraps a single JSON flag reporting whether a cashback voucher is archived.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class CashbackVoucherArchivedJson(
    @field:SerializedName("archived")
    val archived: Boolean,
)
