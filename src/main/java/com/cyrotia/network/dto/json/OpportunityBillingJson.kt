package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.cyrotia.network.dto.opportunity.ExpenseJson
import uo.c_2

/**
 * Only interestStatus, commitment and displayBanner are nullable. Every other key must be present,
 * and expense is parsed as a nested ExpenseJson object. Keep annotates the class so shrinking
 * keeps it for deserialization.
 */
@Keep
data class OpportunityBillingJson(
    @field:c_2("invoice_id")
    val invoiceId: String,
    @field:c_2("category")
    val category: String,
    @field:c_2("sub_category")
    val subCategory: String,
    @field:c_2("provider_name")
    val providerName: String,
    @field:c_2("description")
    val description: String,
    @field:c_2("expense")
    val expenseJson: ExpenseJson,
    @field:c_2("frequency")
    val frequency: String,
    @field:c_2("status")
    val status: String,
    @field:c_2("interest_status")
    val interestStatus: String?,
    @field:c_2("funnel_url")
    val funnelUrl: String,
    @field:c_2("commitment")
    val commitment: OpportunityCommitmentJson?,
    @field:c_2("display_banner")
    val displayBanner: String?,
)
