/*
 * Holds a form link and its field values as string pairs.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "formValues" fills the singular-named formValue map.
 */
data class CashbackOrderVoucherFormJson(
    @SerializedName("formLink") val formLink: String,
    @SerializedName("formValues") val formValue: Map<String, String>,
)
