/*
 * Models a bare transfer reference: its id plus the resource type and URI keys.
 */
package com.cyrotia.network.model.transfer

import com.google.gson.annotations.SerializedName

data class TransferItemJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("resource_type")
    val resourceType: String,
    @SerializedName("resource_uri")
    val resourceUri: String
)
