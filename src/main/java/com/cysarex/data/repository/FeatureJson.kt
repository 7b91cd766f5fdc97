package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.cysarex.data.remote.apiv2.json.BkJson
import util.isNotNullOrEmpty

@Keep
data class FeatureJson(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String?,
) : BkJson {
    /**
     * Valid only when both name and value are neither null nor empty; a null value therefore makes
     * the feature invalid.
     */
    override fun isValid(): Boolean = isNotNullOrEmpty(name) && isNotNullOrEmpty(value)
}
