/*
 * Wraps a batch of transaction edits under the JSON key transactions.
 */
package com.cyrotia.network.dto.transaction

import com.google.gson.annotations.SerializedName

data class EditTransactionJson(

    @SerializedName("transactions")
    val transactions: List<EditTransactionValues>
)
