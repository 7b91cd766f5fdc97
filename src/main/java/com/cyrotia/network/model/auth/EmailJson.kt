/*
 * Wraps a single email address, serialized under the email key.
 */
package com.cyrotia.network.model.auth

import com.google.gson.annotations.SerializedName

data class EmailJson(
    @SerializedName("email")
    val email: String
)
