/*
 * Describes one billing entry shown as an opportunity: the invoice, provider and category, a
 * nested ExpenseJson, frequency, statuses, funnel URL and optional commitment details. Gson fills
 * it from JSON by reflection, using the field-level SerializedName keys.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.cysarex.data.remote.apiv2.json.ExpenseJson
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these fields, which Gson finds by
 * reflection.
 */
@Keep
data class OpportunityBillingJson(
    @field:SerializedName("invoice_id")
    val invoiceId: String,
    @field:SerializedName("category")
    val category: String,
    @field:SerializedName("sub_category")
    val subCategory: String,
    @field:SerializedName("provider_name")
    val providerName: String,
    @field:SerializedName("description")
    val description: String,
    @field:SerializedName("expense")
    val expenseJson: ExpenseJson,
    @field:SerializedName("frequency")
    val frequency: String,
    @field:SerializedName("status")
    val status: String,
    @field:SerializedName("interest_status")
    val interestStatus: String?,
    @field:SerializedName("funnel_url")
    val funnelUrl: String,
    @field:SerializedName("commitment")
    val commitment: OpportunityCommitmentJson?,
    @field:SerializedName("display_banner")
    val displayBanner: String?,
)
