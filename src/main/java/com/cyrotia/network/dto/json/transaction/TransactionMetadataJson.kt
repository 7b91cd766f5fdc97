package com.cyrotia.network.dto.json.transaction

import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.transaction.MetadataTransaction
import serialization.JsonFieldName

/**
 * Every field is a nullable var with a null default, so an instance can be built empty and filled
 * field by field; a null field means the key was absent or null.
 */
data class TransactionMetadataJson(
    @field:JsonFieldName("transaction_id")
    var id: Long? = null,

    @field:JsonFieldName("category")
    var categoryId: Long? = null,

    @field:JsonFieldName("note")
    var note: String? = null,

    @field:JsonFieldName("checked")
    var checked: Boolean? = null,

    @field:JsonFieldName("current_month")
    var currentMonth: Int? = null,

    @field:JsonFieldName("show_in_app")
    var showInApp: Boolean? = null,

    @field:JsonFieldName("metadata")
    var metadata: MetadataTransaction? = null,

    @field:JsonFieldName("updated_at")
    var updatedAt: BkDateTime? = null
)
