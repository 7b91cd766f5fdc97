/*
 * Holds one billable opportunity item: category, name, a Double amount, and string frequency,
 * status and funnel URL.
 */
package com.cysarex.database.entities

const val OPPORTUNITY_BILLING_TABLE_NAME = "opportunity_billing"

data class OpportunityBillingEntity(
    val id: Long,
    val category: String,
    val subCategory: String,
    val name: String,
    val description: String,
    val amount: Double,
    val frequency: String,
    val status: String,
    val urlFunnel: String
)
