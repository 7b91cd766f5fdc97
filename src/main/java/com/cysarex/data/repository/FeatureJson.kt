package com.cysarex.data.repository

import serialization.JsonKey
import androidx.annotation.Keep
import com.cysarex.data.remote.apiv2.json.BkJson
import util.StateUtils

@Keep
data class FeatureJson(
    @JsonKey("name")
    val name: String,
    @JsonKey("value")
    val value: String?,
) : BkJson {
    /**
     * Valid only when both name and value pass StateUtils.isPresent; a null value therefore makes
     * the feature invalid.
     */
    override val isValid: Boolean
        get() = StateUtils.isPresent(name) && StateUtils.isPresent(value)
}
