package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Upload outcome; attempts counts tries so far, capped by maxUploadAttempt from the same response.
 */
@Keep
data class DocumentResponse(
    @JsonKey("status")
    val status: Boolean,
    @JsonKey("attempts")
    val attempts: Int,
    @JsonKey("max_upload_attempt")
    val maxUploadAttempt: Int,
)
