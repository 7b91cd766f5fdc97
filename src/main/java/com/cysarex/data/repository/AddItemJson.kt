package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.google.gson.JsonObject as Credentials

/**
 * Request body for adding an item; the field names come from the SerializedName tags, so renaming
 * properties is safe.
 */
@Keep
data class AddItemJson(
    @SerializedName("bank_id")
    private val bankId: Long,
    @SerializedName("credentials")
    private val credentials: Credentials
)
