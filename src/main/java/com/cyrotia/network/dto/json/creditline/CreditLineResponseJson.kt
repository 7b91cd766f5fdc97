package com.cyrotia.network.dto.json.creditline

import com.cysarex.utils.date.BkDateTime
import serialization.JsonFieldName

/**
 * Maps a credit line payload via JsonFieldName wire names. The Kotlin name date differs from the
 * wire key signature_date, and the key fundings maps to funding. Nullable fields may be absent.
 */
data class CreditLineResponseJson(
    @field:JsonFieldName("id")
    var id: String,
    @field:JsonFieldName("customer")
    var customer: CustomerJson,
    @field:JsonFieldName("product")
    var product: ProductJson,
    @field:JsonFieldName("status")
    var status: String,
    @field:JsonFieldName("signature_date")
    var date: BkDateTime?,
    @field:JsonFieldName("available_amount")
    var availableAmount: Double,
    @field:JsonFieldName("document_to_add")
    var documentToAdd: List<String>?,
    @field:JsonFieldName("fundings")
    var funding: List<FundingCreditLineJson>?
)
