package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * DTO for an Unlock Pro item.
 */
@Keep
data class UnlockProItemJson(
    @SerializedName("has_signed") private val hasSigned: Boolean,
    @SerializedName("holder_name") private val holderName: String,
    @SerializedName("corporate_name") private val corporateName: String,
)
