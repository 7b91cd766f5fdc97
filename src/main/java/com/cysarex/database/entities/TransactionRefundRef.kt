/*
 * Pairs an expense id with an income id, neither nullable.
 */
package com.cysarex.database.entities

const val TRANSACTION_REF_TABLE_NAME = "transaction_refund_ref"

data class TransactionRefundRef(
    val expenseId: Long,
    val incomeId: Long,
)
