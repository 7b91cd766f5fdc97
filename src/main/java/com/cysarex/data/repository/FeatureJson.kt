package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep
import com.cysarex.data.remote.apiv2.json.BkJson
import util.isNotNullOrEmpty

@Keep
data class FeatureJson(
    @JsonKey("name")
    val name: String,
    @JsonKey("value")
    val value: String?,
) : BkJson {
    /**
     * Valid only when both name and value are neither null nor empty; a null value therefore makes
     * the feature invalid.
     */
    override fun isValid(): Boolean = isNotNullOrEmpty(name) && isNotNullOrEmpty(value)
}
