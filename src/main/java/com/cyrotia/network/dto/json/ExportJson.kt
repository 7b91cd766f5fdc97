/*
 * Export request body holding account ids, from and to strings, and a type defaulting to "ITEM";
 * the private fields have no getters, so Gson reads them reflectively.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExportJson(
    @SerializedName("accounts")
    private val accounts: List<Long>,

    @SerializedName("from")
    private val from: String,

    @SerializedName("to")
    private val to: String,

    @SerializedName("type")
    private val type: String = "ITEM"
)
