/*
 * Edit request body that carries only a Gson JsonObject of credentials, with no bank id.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.google.gson.JsonObject as Credentials

@Keep
data class EditItemJson(
    @SerializedName("credentials")
    private val credentials: Credentials
)
