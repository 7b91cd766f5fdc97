/*
 * Holds a form link plus its field values, with the JSON key formValues filling formValue.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class CashbackOrderVoucherFormJson(
    @SerializedName("formLink")
    val formLink: String,
    @SerializedName("formValues")
    val formValue: Map<String, String>,
)
