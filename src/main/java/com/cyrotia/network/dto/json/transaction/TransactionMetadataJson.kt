/*
 * Holds the metadata of one transaction for JSON exchange through Gson. Each annotated field is
 * read from and written to the snake_case key named in its SerializedName.
 */
package com.cyrotia.network.dto.json.transaction

import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.transaction.MetadataTransaction
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so Kotlin also generates a no-argument
 * constructor. Note that id binds to "transaction_id" and categoryId binds to "category".
 */
data class TransactionMetadataJson(
    @field:SerializedName("transaction_id")
    var id: Long? = null,

    @field:SerializedName("category")
    var categoryId: Long? = null,

    @field:SerializedName("note")
    var note: String? = null,

    @field:SerializedName("checked")
    var checked: Boolean? = null,

    @field:SerializedName("current_month")
    var currentMonth: Int? = null,

    @field:SerializedName("show_in_app")
    var showInApp: Boolean? = null,

    @field:SerializedName("metadata")
    var metadata: MetadataTransaction? = null,

    @field:SerializedName("updated_at")
    var updatedAt: BkDateTime? = null
)
