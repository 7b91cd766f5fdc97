package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * value is nullable because a feature may come with a name and no value.
 */
@Keep
data class FeatureJson(
    @c_2("name")
    val name: String,

    @c_2("value")
    val value: String?
)
