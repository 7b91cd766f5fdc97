/*
 * Request body holding one email address under the key email.
 */
package com.cyrotia.network.dto.auth

import com.google.gson.annotations.SerializedName

data class EmailJson(
    @SerializedName("email")
    val email: String,
)
