/*
 * Request body that sets the status of one store section message, by id.
 */
package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

data class UpdateSectionStoreJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("status")
    val status: String,
)
