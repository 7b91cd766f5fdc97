package com.cyrotia.network.dto.json.transaction

import com.cyrotia.network.dto.transaction.EditTransactionValues
import serialization.JsonFieldName

/**
 * The list is non-null, so an empty request must send an empty list.
 */
data class EditTransactionJson(
    @JsonFieldName("transactions")
    val transactions: List<EditTransactionValues>,
)
