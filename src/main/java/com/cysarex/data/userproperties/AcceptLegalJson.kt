package com.cysarex.data.userproperties

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Wire key is the full property path text, so it must match the stored user property name exactly.
 */
@Keep
data class AcceptLegalJson(
    @SerializedName("user input / cgu validated / september 2021 version")
    val acceptCGU: Boolean? = null,
) {
    /**
     * Missing or null acceptance counts as not accepted.
     */
    fun toDomain() : Boolean = acceptCGU ?: false
}
