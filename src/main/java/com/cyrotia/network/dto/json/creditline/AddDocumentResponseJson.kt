package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * The check result of an added document and the demand it moved.
 */
data class AddDocumentResponseJson(
    @SerializedName("check_status")
    val checkStatus: String?,
    @SerializedName("demand")
    val demand: DemandJson?,
    @SerializedName("documents_required")
    val documentsRequired: List<String>?,
)
