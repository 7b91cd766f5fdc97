package com.cyrotia.network.model.transaction

import com.google.gson.annotations.SerializedName

/**
 * Represents json model for a transaction that should be changed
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
    @SerializedName("metadata")
    val metadata: MetadataTransaction? = null
)
