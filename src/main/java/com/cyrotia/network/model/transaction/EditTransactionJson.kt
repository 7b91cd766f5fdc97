package com.cyrotia.network.model.transaction

import com.google.gson.annotations.SerializedName

/**
 * Represents json model for editing transactions request body
 */

data class EditTransactionJson(
    @SerializedName("transactions")
    val transactions: List<EditTransactionValues>
)
