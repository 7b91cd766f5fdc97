/*
 * Describes edits to one transaction, found by id; every other field is optional and defaults to
 * null.
 */
package com.cyrotia.network.dto.transaction

import com.google.gson.annotations.SerializedName

/**
 * The property marked uses the JSON key checked; metadata nests the optimization, refund and
 * missed cashback details.
 */
data class EditTransactionValues(

    @SerializedName("id")
    val id: Long,

    @SerializedName("category")
    val category: Long? = null,

    @SerializedName("note")
    val note: String? = null,

    @SerializedName("move_to_month")
    val moveToMonth: Int? = null,

    @SerializedName("hide")
    val hide: Boolean? = null,

    @SerializedName("checked")
    val marked: Boolean? = null,

    @SerializedName("expense_type")
    val expenseType: String? = null,

    @SerializedName("metadata")
    val metadata: MetadataTransaction? = null,
)
