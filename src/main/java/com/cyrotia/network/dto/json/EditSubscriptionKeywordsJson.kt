package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * The keywords that match a recurring payment, with the transactions they cover.
 */
data class EditSubscriptionKeywordsJson(
    @SerializedName("keywords")
    val keywords: List<String>,
    @SerializedName("transaction_ids")
    val transactionIds: List<Long>,
)
