/*
 * Carries an item's id and numeric status, plus two status texts that may be null.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Here status is an Int, whereas ItemStatus names its values with strings.
 */
@Keep
data class ItemDataJson(
    @SerializedName("id") val id: Long,
    @SerializedName("status") val status: Int,
    @SerializedName("status_code_info") val statusCodeInfo: String?,
    @SerializedName("status_code_description") val statusCodeDescription: String?
)
