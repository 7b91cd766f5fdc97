package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * A transaction that an opportunity was computed from.
 */
data class OpportunityTransactionJson(
    @SerializedName("transaction_id")
    val transactionId: Long?,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("expense_date")
    val expenseDate: String?,
)
