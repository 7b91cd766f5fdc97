/*
 * Gson fills this from one JSON form-field object; isNum stays a string and a missing maxLength
 * becomes null.
 */
package com.cyrotia.network.dto.bank

import com.google.gson.annotations.SerializedName

data class BankFormFieldJson constructor(
    @field:SerializedName("label")
    val label: String,
    @field:SerializedName("isNum")
    val numerical: String,
    @field:SerializedName("maxLength")
    val maxLength: Int?,
    @field:SerializedName("type")
    val type: String,
)
