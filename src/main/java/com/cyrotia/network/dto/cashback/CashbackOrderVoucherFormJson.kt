package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Form to submit; JSON key "formValues" maps to formValue, keyed by field name.
 */
data class CashbackOrderVoucherFormJson(
    @JsonFieldName("formLink")
    val formLink: String,
    @JsonFieldName("formValues")
    val formValue: Map<String, String>,
)
