package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * A created credit line folder.
 */
data class CreateFolderResponseJson(
    @SerializedName("approved_amount")
    val approvedAmount: Double,
    @SerializedName("document_to_add")
    val documentToAdd: List<String>,
    @SerializedName("id")
    val id: String,
    @SerializedName("status")
    val status: String,
)
