package com.cysarex.utils

import androidx.annotation.Keep
import serialization.JsonFieldName

@Keep
data class ApiError(
    @JsonFieldName("type") private val type: String?,
    @JsonFieldName("message") val message: String?
) {

    fun hasType() = type != null
    /**
     * Throws if type is null; check hasType() first.
     */
    fun getTypeName() = type!!
}
