/*
 * Carries email and password credentials; the distinct_id key is optional and defaults to null.
 */
package com.cyrotia.network.model.auth

import com.google.gson.annotations.SerializedName

data class EmailPasswordJson(
    @SerializedName("email")
    val email: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("distinct_id")
    val mixpanelId: String? = null
)
