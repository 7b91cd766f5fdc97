package com.cyrotia.network.model.transaction

import am.c_2

/**
 * Represents json model for editing transactions request body
 */

data class EditTransactionJson(
    @c_2("transactions")
    val transactions: List<EditTransactionValues>
)
