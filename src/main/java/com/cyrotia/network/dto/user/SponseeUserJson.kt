/*
 * A sponsored user: a string id and a first name that may be null.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class SponseeUserJson(
    @SerializedName("id")
    val id: String,
    @SerializedName("first_name")
    val firstName: String?,
)
