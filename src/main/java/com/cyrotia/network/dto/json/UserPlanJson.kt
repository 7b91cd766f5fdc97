/*
 * Plan of the user: its type, expiry date, whether it renews and its seller. Every field is
 * nullable and defaults to null, so a key absent from the JSON reads as null.
 */
package com.cyrotia.network.dto.json

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

data class UserPlanJson(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("expiration_date")
    val expirationDate: BkDateTime? = null,
    @SerializedName("renewable")
    val renewable: Boolean? = null,
    @SerializedName("seller")
    val seller: String? = null,
)
