/*
 * Gson record linking a transaction id to its category id, together with the BkDateTime of that
 * update.
 */
package com.cyrotia.network.dto.json.transaction

import com.cysarex.utils.date.BkDateTime

import com.google.gson.annotations.SerializedName

data class TransactionMetadataCategoryJson(
    @SerializedName("transaction_id")
    var id: Long,
    @SerializedName("category_id")
    var categoryId: Long,
    @SerializedName("updated_at")
    var updatedAt : BkDateTime
)
