/*
 * Maps one transaction's id, description and optional date. The date is read as BkDateTime, so
 * Gson's handling of that type sets its format.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import com.cysarex.utils.date.BkDateTime

@Keep
data class IncludeExcludeTransactionJson(
    @SerializedName("id") val id: Long,
    @SerializedName("description") val description: String,
    @SerializedName("date") val date: BkDateTime? = null
)
