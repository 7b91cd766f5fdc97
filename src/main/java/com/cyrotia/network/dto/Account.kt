/*
 * Gson model holding only the account id from the "id" field.
 */
package com.cyrotia.network.dto

import com.google.gson.annotations.SerializedName

data class Account(
    @SerializedName("id")
    val id: Long
)
