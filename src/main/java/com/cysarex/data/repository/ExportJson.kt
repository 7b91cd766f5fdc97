package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Export request; from and to are plain strings, and type falls back to ITEM when not given.
 */
@Keep
data class ExportJson(
    @JsonKey("accounts")
    private val accounts: List<Long>,
    @JsonKey("from")
    private val from: String,
    @JsonKey("to")
    private val to: String,
    @JsonKey("type")
    private val type: String = "ITEM",
)
