package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Merchant voucher listing. The JSON key "ebons" maps to the vouchers property, so renaming the
 * property is safe but the key must stay. Breakable and cumulative arrive as strings, not
 * booleans.
 */
data class CashbackMerchantVouchersJson(
    @JsonFieldName("id")
    val id: String,
    @JsonFieldName("name")
    val name: String,
    @JsonFieldName("logo")
    val logo: String,
    @JsonFieldName("online")
    val online: Boolean,
    @JsonFieldName("offline")
    val offline: Boolean,
    @JsonFieldName("breakable")
    val breakable: String,
    @JsonFieldName("cumulative")
    val cumulative: String,
    @JsonFieldName("cashbacks")
    val cashbacks: List<CashbackJson>,
    @JsonFieldName("ebons")
    val vouchers: List<CashbackVoucherJson>,
)
