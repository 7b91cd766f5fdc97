/*
 * Identifies a user by the uuid and email keys.
 */
package com.cyrotia.network.model.auth

import com.google.gson.annotations.SerializedName

data class UserJson(
    @SerializedName("uuid")
    val uuid: String,

    @SerializedName("email")
    val email: String
)
