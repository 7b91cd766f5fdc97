package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * The pages of one document sent for the credit line folder.
 */
data class AddDocumentDataJson(
    @SerializedName("pages")
    val pages: List<PageJson>,
    @SerializedName("document_type")
    val documentType: String,
)
