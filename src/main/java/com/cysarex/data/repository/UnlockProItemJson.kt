package com.cysarex.data.repository

import am.JsonField

import androidx.annotation.Keep

/**
 * DTO for an Unlock Pro item.
 */
@Keep
data class UnlockProItemJson(
    @JsonField("has_signed") private val hasSigned: Boolean,
    @JsonField("holder_name") private val holderName: String,
    @JsonField("corporate_name") private val corporateName: String,
)
