package com.cysarex.data.remote.apiv2.json

import am.JsonName
import androidx.annotation.Keep
import kotlin.random.Random
import q7.OpportunityBillingRecord

/**
 * Only expense.amount from the nested expense object reaches the entity record.
 */
@Keep
internal data class OpportunityBillingJson(
    @JsonName("category")
    val category: String,
    @JsonName("sub_category")
    val subCategory: String,
    @JsonName("provider_name")
    val providerName: String,
    @JsonName("description")
    val description: String,
    @JsonName("expense")
    val expenseJson: ExpenseJson,
    @JsonName("frequency")
    val frequency: String,
    @JsonName("status")
    val status: String,
    @JsonName("funnel_url")
    val funnelUrl: String
) {
    // The entity id is random; enum names are taken verbatim from the JSON strings.
    fun toEntity() = OpportunityBillingRecord(
        Random.nextLong(),
        OpportunityBillingRecord.BillingCategory.valueOf(category),
        OpportunityBillingRecord.BillingSubCategory.valueOf(subCategory),
        providerName,
        description,
        expenseJson.amount,
        OpportunityBillingRecord.BillingFrequency.valueOf(frequency),
        OpportunityBillingRecord.BillingStatus.valueOf(status),
        funnelUrl
    )
}
