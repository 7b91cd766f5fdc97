/*
 * Export request body holding account ids, from and to strings, and a type that defaults to
 * "ITEM".
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ExportJson(
    @SerializedName("accounts")
    private val accounts: List<Long>,
    @SerializedName("from")
    private val from: String,
    @SerializedName("to")
    private val to: String,
    @SerializedName("type")
    private val type: String = "ITEM",
)
