/*
 * Links an optional transaction to a provider and vertical; only id is mutable.
 */
package com.cysarex.database.entities

const val TRANSACTION_OPPORTUNITY_TABLE_NAME = "transaction_opportunity"

data class TransactionOpportunityEntity(
    var id: Long,
    val transaction: TransactionEntity?,
    val canBeOptimize: Boolean,
    val providerName: String,
    val vertical: String,
)
