package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

/**
 * One scanned page of an identity document, base64 data with its MIME type.
 */
data class PageJson(
    @SerializedName("data")
    val data: String,
    @SerializedName("mime_type")
    val mimeType: String,
    @SerializedName("file_name")
    val fileName: String,
)
