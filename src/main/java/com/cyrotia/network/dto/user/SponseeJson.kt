/*
 * Wraps one sponsored user under the JSON key user.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class SponseeJson(
    @SerializedName("user")
    val user: SponseeUserJson,
)
