/*
 * Gson request body wrapping a list of transaction edits under the "transactions" key.
 */
package com.cyrotia.network.dto.json.transaction

import com.cyrotia.network.dto.transaction.EditTransactionValues
import com.google.gson.annotations.SerializedName

data class EditTransactionJson(
    @SerializedName("transactions")
    val transactions: List<EditTransactionValues>,
)
