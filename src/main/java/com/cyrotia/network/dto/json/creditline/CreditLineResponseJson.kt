package com.cyrotia.network.dto.json.creditline

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * Maps a credit line payload via SerializedName wire names. The Kotlin name date differs from the
 * wire key signature_date, and the key fundings maps to funding. Nullable fields may be absent.
 */
data class CreditLineResponseJson(
    @field:SerializedName("id")
    var id: String,
    @field:SerializedName("customer")
    var customer: CustomerJson,
    @field:SerializedName("product")
    var product: ProductJson,
    @field:SerializedName("status")
    var status: String,
    @field:SerializedName("signature_date")
    var date: BkDateTime?,
    @field:SerializedName("available_amount")
    var availableAmount: Double,
    @field:SerializedName("document_to_add")
    var documentToAdd: List<String>?,
    @field:SerializedName("fundings")
    var funding: List<FundingCreditLineJson>?
)
