package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep
import com.google.gson.JsonObject as Credentials

/**
 * Body for editing an item; only credentials are sent, the item itself is not named here.
 */
@Keep
data class EditItemJson(
    @JsonKey("credentials")
    private val credentials: Credentials
)
