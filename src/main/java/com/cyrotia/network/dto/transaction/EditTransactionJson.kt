package com.cyrotia.network.dto.transaction

import uo.c_2

/**
 * Wraps edits so one request can carry several transactions under the transactions key.
 */
data class EditTransactionJson(

    @c_2("transactions")
    val transactions: List<EditTransactionValues>
)
