package com.cyrotia.network.dto.json.transaction

import com.cysarex.utils.date.BkDateTime

import serialization.JsonFieldName

/**
 * All fields are non-null, so every field must be present in the JSON.
 */
data class TransactionMetadataCategoryJson(
    @JsonFieldName("transaction_id")
    var id: Long,
    @JsonFieldName("category_id")
    var categoryId: Long,
    @JsonFieldName("updated_at")
    var updatedAt : BkDateTime
)
