package com.cyrotia.network.dto.json.creditline

import serialization.JsonFieldName

/**
 * Unlike the credit line response, documentToAdd is non-null here and must always be present.
 */
data class DemandJson(
    @field:JsonFieldName("document_to_add")
    var documentToAdd: List<String>,
    @field:JsonFieldName("status")
    var status: String
)
