/*
 * Request to change the password, giving both the current password and the new one.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class EditPasswordJson(
    @SerializedName("current_password")
    val currentPassword: String,
    @SerializedName("new_password")
    val newPassword: String,
)
