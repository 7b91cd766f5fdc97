/*
 * Decodes a demand's status and its document_to_add list through Gson wire names.
 */
package com.cyrotia.network.dto.json.creditline

import com.google.gson.annotations.SerializedName

data class DemandJson(
    @field:SerializedName("document_to_add")
    var documentToAdd: List<String>,
    @field:SerializedName("status")
    var status: String
)
