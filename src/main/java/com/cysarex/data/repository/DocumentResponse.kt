/*
 * Gson-mapped reply to a document upload: a status flag, plus the attempts made and the maximum
 * allowed.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DocumentResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("attempts")
    val attempts: Int,
    @SerializedName("max_upload_attempt")
    val maxUploadAttempt: Int,
)
