/*
 * Gson model of one page of transfers: a nullable resource list plus its pagination details.
 */
package com.cyrotia.network.dto.transfer

import com.google.gson.annotations.SerializedName
import api.response.Pagination

data class TransferListJson(
    @SerializedName("resources")
    val resources: List<TransferJson>? = null,

    @SerializedName("pagination")
    val pagination: Pagination? = null,
)
