package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Wire key "formValues" maps to formValue; the map holds string pairs only.
 */
data class CashbackOrderVoucherFormJson(
    @c_2("formLink") val formLink: String,
    @c_2("formValues") val formValue: Map<String, String>,
)
