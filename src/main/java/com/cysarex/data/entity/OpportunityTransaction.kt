/*
 * Holds one transaction's id, its amount and its expense date as text.
 */
package com.cysarex.data.entity

data class OpportunityTransaction(
  val transactionId: Long,
  val amount: Double,
  val expenseDate: String,
)
