/*
 * Gson-mapped error body with optional type and message; getTypeName throws unless hasType is
 * true.
 */
package com.cysarex.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiError(
    @SerializedName("type") private val type: String?,
    @SerializedName("message") val message: String?
) {

    fun hasType() = type != null
    fun getTypeName() = type!!
}
