package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Wire key "ebons" maps to vouchers; the JSON name must stay unchanged for deserialization.
 */
data class CashbackMerchantVouchersJson(
    @c_2("id") val id: String,
    @c_2("name") val name: String,
    @c_2("logo") val logo: String,
    @c_2("online") val online: Boolean,
    @c_2("offline") val offline: Boolean,
    @c_2("cashbacks") val cashbacks: List<CashbackJson>,
    @c_2("ebons") val vouchers: List<CashbackVoucherJson>,
)
