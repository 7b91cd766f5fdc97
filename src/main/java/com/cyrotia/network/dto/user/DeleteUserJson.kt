/*
 * Request to delete the account, with credentials and a reason, each of which may be null.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class DeleteUserJson(
    @SerializedName("email")
    val email: String?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("reason")
    val reason: String?,
)
