package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep
import com.google.gson.JsonObject as Credentials

/**
 * Request body for adding an item; the field names come from the JsonKey tags, so renaming
 * properties is safe.
 */
@Keep
data class AddItemJson(
    @JsonKey("bank_id")
    private val bankId: Long,
    @JsonKey("credentials")
    private val credentials: Credentials
)
