/*
 * Request to change the email; the password may be null.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class EditEmailJson(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String?,
)
