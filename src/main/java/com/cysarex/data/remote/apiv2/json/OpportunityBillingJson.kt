/*
 * Gson model for an opportunity's billing data, which toEntity turns into an
 * OpportunityBillingRecord. From the nested expense object only the amount is used; the other
 * fields are passed through unchanged.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import kotlin.random.Random
import q7.OpportunityBillingRecord

/**
 * In toEntity, valueOf throws IllegalArgumentException when a string does not match a constant
 * name exactly, including by case. Each call draws a new id, so two entities built from the same
 * JSON are not equal.
 */
@Keep
internal data class OpportunityBillingJson(
    @SerializedName("category")
    val category: String,
    @SerializedName("sub_category")
    val subCategory: String,
    @SerializedName("provider_name")
    val providerName: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("expense")
    val expenseJson: ExpenseJson,
    @SerializedName("frequency")
    val frequency: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("funnel_url")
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
