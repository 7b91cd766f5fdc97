/*
 * Gson model holding an account's id, name and IBAN; absent keys keep these defaults.
 */
package com.cyrotia.network.dto.transfer

import com.google.gson.annotations.SerializedName

data class TransferListAccountJson(
    @SerializedName("id")
    val id: Long = 0,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("iban")
    val iban: String? = null,
)
